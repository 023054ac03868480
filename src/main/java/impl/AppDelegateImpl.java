/*
 * Logs the app's moves to foreground and background under the tag AppDelegate and does nothing
 * else.
 */
package impl;

import api.AppDelegate;

import log.Logger;

public class AppDelegateImpl implements AppDelegate {

    @Override
    public void onForeground() {
        Logger.log("AppDelegate", "onForeground");
    }

    @Override
    public void onBackground() {
        Logger.log("AppDelegate", "onBackground");
    }
}
