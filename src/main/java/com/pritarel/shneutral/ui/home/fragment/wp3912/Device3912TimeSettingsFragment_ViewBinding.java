/*
 * Binds the four TextViews of Device3912TimeSettingsFragment from an inflated view and clears them
 * again. The constructor looks up each id under source with Utils.findRequiredViewAsType and
 * writes the result straight into the fragment's fields, so those fields must stay non-private in
 * this package. unbind drops the stored target and nulls the same fields, and may be called only
 * once per binding.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3912;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device3912TimeSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private Device3912TimeSettingsFragment target;

  @UiThread
  public Device3912TimeSettingsFragment_ViewBinding(Device3912TimeSettingsFragment target,
      View source) {
    this.target = target;

    target.tv3912TimeSettingsPoint = Utils.findRequiredViewAsType(source, R.id.tv_3912_time_settings_point, "field 'tv3912TimeSettingsPoint'", TextView.class);
    target.tv3912TimeSettingsDuration = Utils.findRequiredViewAsType(source, R.id.tv_3912_time_settings_duration, "field 'tv3912TimeSettingsDuration'", TextView.class);
    target.tv3912TimeSettingsWeekl = Utils.findRequiredViewAsType(source, R.id.tv_3912_time_settings_weekl, "field 'tv3912TimeSettingsWeekl'", TextView.class);
    target.tv3912TimeSettingsDelete = Utils.findRequiredViewAsType(source, R.id.tv_3912_time_settings_delete, "field 'tv3912TimeSettingsDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device3912TimeSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv3912TimeSettingsPoint = null;
    target.tv3912TimeSettingsDuration = null;
    target.tv3912TimeSettingsWeekl = null;
    target.tv3912TimeSettingsDelete = null;
  }
}
