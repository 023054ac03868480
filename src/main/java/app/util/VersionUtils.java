/*
 * Reports whether the device runs Android 10 (API 29) or newer.
 */
package app.util;

import android.os.Build;

public abstract class VersionUtils {
    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
