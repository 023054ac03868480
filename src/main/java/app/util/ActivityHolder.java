/*
 * Process-wide singleton that holds the current Activity through a weak reference, so holding it
 * does not keep the Activity alive; getActivity returns null before setActivity or after
 * collection.
 */
package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();
    private WeakReference<Activity> activityRef;

    private ActivityHolder() {

    }

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }


}
