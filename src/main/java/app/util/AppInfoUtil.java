/*
 * Reads this app's own package info from the PackageManager and returns its version code or
 * version name. If the package lookup fails it logs the error and falls back to -1 or an empty
 * string.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import log.Logger;

public abstract class AppInfoUtil {

  private static final String TAG = "AppInfoUtil";

  /**
   * Looks up the application context's own package name with flags 0, so no extra data such as
   * activities or signatures is fetched.
   */
  private static PackageInfo getPackageInfo(Context ctx)
      throws PackageManager.NameNotFoundException {
    PackageManager packageManager = ctx.getApplicationContext()
        .getPackageManager();
    return packageManager.getPackageInfo(
        ctx.getApplicationContext().getPackageName(), 0);
  }

  public static long getVersionCode(Context ctx) {
    try {
      PackageInfo pi = AppInfoUtil.getPackageInfo(ctx);
      // API 28 added getLongVersionCode, which also carries the major version bits; older levels
      // only have the int versionCode field.
      if (Build.VERSION.SDK_INT >= 28) {
        return pi.getLongVersionCode();
      }else {
        return pi.versionCode;
      }
    } catch (PackageManager.NameNotFoundException e) {
      Logger.d(TAG, "getVersionCode " + e.getMessage());
    }
    return -1;
  }

  public static String getVersionName(Context ctx) {
    try {
      PackageInfo pi = AppInfoUtil.getPackageInfo(ctx);
      return pi.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Logger.d(TAG, "getVersionName " + e.getMessage());
    }
    return "";
  }
}
