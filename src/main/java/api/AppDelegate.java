package api;

/**
 * Told when the app as a whole moves to the foreground or the background.
 */
public interface AppDelegate {

    void onForeground();

    void onBackground();
}
