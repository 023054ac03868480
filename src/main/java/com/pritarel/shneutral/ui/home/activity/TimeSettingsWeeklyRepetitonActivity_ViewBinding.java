/*
 * Connects TimeSettingsWeeklyRepetitonActivity's fourteen view fields to their views and later
 * disconnects them. The constructor looks up each field's view in the given root by numeric
 * resource id, checks its type and assigns it to the activity. unbind sets every one of those
 * fields back to null and drops the activity reference, so each instance can be unbound once; a
 * second call throws.
 */
package com.pritarel.shneutral.ui.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TimeSettingsWeeklyRepetitonActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private TimeSettingsWeeklyRepetitonActivity target;

  /**
   * Must run on the UI thread. Each lookup throws if the view is missing from source or has the
   * wrong type, and the quoted field name in the description string identifies the failing view in
   * that error.
   */
  @UiThread
  public TimeSettingsWeeklyRepetitonActivity_ViewBinding(
      TimeSettingsWeeklyRepetitonActivity target, View source) {
    this.target = target;

    // Label and checkbox lookups alternate day by day from Monday to Sunday, matching the field
    // order in the activity.
    target.tvTimeSettingsWeeklyRepetionMon = Utils.findRequiredViewAsType(source, 2131297948, "field 'tvTimeSettingsWeeklyRepetionMon'", TextView.class);
    target.cbTimeSettingsWeeklyRepetionMon = Utils.findRequiredViewAsType(source, 2131296436, "field 'cbTimeSettingsWeeklyRepetionMon'", AppCompatCheckBox.class);
    target.tvTimeSettingsWeeklyRepetionTue = Utils.findRequiredViewAsType(source, 2131297952, "field 'tvTimeSettingsWeeklyRepetionTue'", TextView.class);
    target.cbTimeSettingsWeeklyRepetionTue = Utils.findRequiredViewAsType(source, 2131296440, "field 'cbTimeSettingsWeeklyRepetionTue'", AppCompatCheckBox.class);
    target.tvTimeSettingsWeeklyRepetionWed = Utils.findRequiredViewAsType(source, 2131297953, "field 'tvTimeSettingsWeeklyRepetionWed'", TextView.class);
    target.cbTimeSettingsWeeklyRepetionWed = Utils.findRequiredViewAsType(source, 2131296441, "field 'cbTimeSettingsWeeklyRepetionWed'", AppCompatCheckBox.class);
    target.tvTimeSettingsWeeklyRepetionThur = Utils.findRequiredViewAsType(source, 2131297951, "field 'tvTimeSettingsWeeklyRepetionThur'", TextView.class);
    target.cbTimeSettingsWeeklyRepetionThur = Utils.findRequiredViewAsType(source, 2131296439, "field 'cbTimeSettingsWeeklyRepetionThur'", AppCompatCheckBox.class);
    target.tvTimeSettingsWeeklyRepetionFri = Utils.findRequiredViewAsType(source, 2131297947, "field 'tvTimeSettingsWeeklyRepetionFri'", TextView.class);
    target.cbTimeSettingsWeeklyRepetionFri = Utils.findRequiredViewAsType(source, 2131296435, "field 'cbTimeSettingsWeeklyRepetionFri'", AppCompatCheckBox.class);
    target.tvTimeSettingsWeeklyRepetionSat = Utils.findRequiredViewAsType(source, 2131297949, "field 'tvTimeSettingsWeeklyRepetionSat'", TextView.class);
    target.cbTimeSettingsWeeklyRepetionSat = Utils.findRequiredViewAsType(source, 2131296437, "field 'cbTimeSettingsWeeklyRepetionSat'", AppCompatCheckBox.class);
    target.tvTimeSettingsWeeklyRepetionSun = Utils.findRequiredViewAsType(source, 2131297950, "field 'tvTimeSettingsWeeklyRepetionSun'", TextView.class);
    target.cbTimeSettingsWeeklyRepetionSun = Utils.findRequiredViewAsType(source, 2131296438, "field 'cbTimeSettingsWeeklyRepetionSun'", AppCompatCheckBox.class);
  }

  /**
   * Subclasses that override this must call super so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    TimeSettingsWeeklyRepetitonActivity target = this.target;
    // A second call fails fast with this exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binder no longer holds the activity once
    // unbind has run.
    this.target = null;

    // Setting the fields to null drops the activity's references to the views; any code that reads
    // them after this point gets null.
    target.tvTimeSettingsWeeklyRepetionMon = null;
    target.cbTimeSettingsWeeklyRepetionMon = null;
    target.tvTimeSettingsWeeklyRepetionTue = null;
    target.cbTimeSettingsWeeklyRepetionTue = null;
    target.tvTimeSettingsWeeklyRepetionWed = null;
    target.cbTimeSettingsWeeklyRepetionWed = null;
    target.tvTimeSettingsWeeklyRepetionThur = null;
    target.cbTimeSettingsWeeklyRepetionThur = null;
    target.tvTimeSettingsWeeklyRepetionFri = null;
    target.cbTimeSettingsWeeklyRepetionFri = null;
    target.tvTimeSettingsWeeklyRepetionSat = null;
    target.cbTimeSettingsWeeklyRepetionSat = null;
    target.tvTimeSettingsWeeklyRepetionSun = null;
    target.cbTimeSettingsWeeklyRepetionSun = null;
  }
}
