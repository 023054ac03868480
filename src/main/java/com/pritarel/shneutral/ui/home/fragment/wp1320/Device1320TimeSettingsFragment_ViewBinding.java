/*
 * Connects the fragment's four annotated TextView fields to views in its inflated layout, and
 * clears them again. The constructor looks up each id and fails if a view is missing or has the
 * wrong type.
 */
package com.pritarel.shneutral.ui.home.fragment.wp1320;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device1320TimeSettingsFragment_ViewBinding implements Unbinder {
  private Device1320TimeSettingsFragment target;

  @UiThread
  public Device1320TimeSettingsFragment_ViewBinding(Device1320TimeSettingsFragment target,
      View source) {
    this.target = target;

    // Each lookup uses the field name as its error text, so a layout mismatch reports which field
    // failed.
    target.tv1320TimeSettingsPoint = Utils.findRequiredViewAsType(source, R.id.tv_1320_time_settings_point, "field 'tv1320TimeSettingsPoint'", TextView.class);
    target.tv1320TimeSettingsName = Utils.findRequiredViewAsType(source, R.id.tv_1320_time_settings_name, "field 'tv1320TimeSettingsName'", TextView.class);
    target.tv1320TimeSettingsWeekl = Utils.findRequiredViewAsType(source, R.id.tv_1320_time_settings_weekl, "field 'tv1320TimeSettingsWeekl'", TextView.class);
    target.tv1320TimeSettingsDelete = Utils.findRequiredViewAsType(source, R.id.tv_1320_time_settings_delete, "field 'tv1320TimeSettingsDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device1320TimeSettingsFragment target = this.target;
    // Clearing the target first makes a second unbind fail rather than quietly running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1320TimeSettingsPoint = null;
    target.tv1320TimeSettingsName = null;
    target.tv1320TimeSettingsWeekl = null;
    target.tv1320TimeSettingsDelete = null;
  }
}
