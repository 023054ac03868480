/*
 * Keeps one static set of activities so they can all be finished with a single call. Activities
 * join through addActivity and leave through removeActivity, and finishAll calls finish on each
 * non-null entry.
 */
package app.util;

import android.app.Activity;

import java.util.HashSet;
import java.util.Iterator;

public abstract class ActivityCollector {

  /**
   * Raw HashSet, so adding the same activity twice keeps a single entry, and finishAll casts each
   * element back to Activity.
   */
  private static final HashSet activities = new HashSet();

  public static void addActivity(Activity activity) {
    try {
      activities.add(activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void finishAll() {
    try {
      Iterator activityIterator = activities.iterator();
      while (activityIterator.hasNext()) {
        Activity activity = (Activity) activityIterator.next();
        if (activity != null) {
          activity.finish();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void removeActivity(Activity activity) {
    activities.remove(activity);
  }
}
