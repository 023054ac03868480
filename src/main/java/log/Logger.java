/*
 * Every public method funnels into print with a fixed priority: the log and logTagged families,
 * debug and d write DEBUG, info and i write INFO, warn writes WARN, and error and e write ERROR.
 * Overloads without a tag pass TAG, and the tag overloads pass the caller's tag. print checks the
 * one static flag before calling android.util.Log.println. The aliases differ only in name, so
 * choosing between them changes nothing in the output.
 */
package log;

import android.util.Log;

/**
 * The one log helper. Every method writes to logcat under its tag (default "Logger") while logging is
 * enabled; AppContext turns it off at start-up.
 */
public final class Logger {

    private static final String TAG = "Logger";
    /**
     * Starts true, so messages are written from the first call until setEnabled(false) is called;
     * setEnabled(true) turns logging back on.
     */
    private static boolean sEnabled = true;

    private Logger() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    /**
     * A null tag falls back to TAG. String.valueOf turns any message into text, so a null message
     * logs the text "null" rather than throwing.
     */
    private static void print(int priority, String tag, Object msg) {
        if (sEnabled) {
            Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void log(Object msg) {
        print(Log.DEBUG, TAG, msg);
    }

    public static void log(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void logTagged(Object msg) {
        print(Log.DEBUG, TAG, msg);
    }

    public static void logTagged(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void debug(Object msg) {
        print(Log.DEBUG, TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void d(Object msg) {
        print(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void info(Object msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void info(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    public static void i(Object msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void i(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    public static void warn(Object msg) {
        print(Log.WARN, TAG, msg);
    }

    public static void warn(String tag, Object msg) {
        print(Log.WARN, tag, msg);
    }

    public static void error(Object msg) {
        print(Log.ERROR, TAG, msg);
    }

    public static void error(String tag, Object msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void e(Object msg) {
        print(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, Object msg) {
        print(Log.ERROR, tag, msg);
    }
}
