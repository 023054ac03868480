/*
 * Switches an activity's status bar icons: setLightStatusBar asks for dark icons on a light bar
 * and setDarkStatusBar for light icons. Both use WindowInsetsController on API 30 and later and
 * the older system UI visibility flags below that.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsetsController;

import java.util.Objects;

public abstract class StatusBarUtil {
    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // requireNonNull throws if the window has no insets controller yet. Passing the
            // light-status-bars flag as both value and mask sets that one bit and leaves the other
            // appearance bits as they are.
            Objects.requireNonNull(activity.getWindow().getInsetsController()).setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            // setSystemUiVisibility replaces all flags, so flags set earlier are cleared.
            // LAYOUT_FULLSCREEN lets content draw under the status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
//           统一设置黑色图标

        }
    }

    public static void setDarkStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Objects.requireNonNull(activity.getWindow().getInsetsController()).setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

}
