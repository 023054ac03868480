/*
 * ButterKnife binding for Device8613TimeSettingsFragment: the constructor finds four TextViews in
 * the given view by id and assigns them to the fragment's package-private fields, and unbind
 * clears them again.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8613;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device8613TimeSettingsFragment_ViewBinding implements Unbinder {
  private Device8613TimeSettingsFragment fragment;

  @UiThread
  public Device8613TimeSettingsFragment_ViewBinding(Device8613TimeSettingsFragment fragment,
      View source) {
    this.fragment = fragment;
    // The quoted field name is used only in the error ButterKnife raises when the id is missing or
    // has another type.
    fragment.tv8613TimeSettingsOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_8613_time_settings_open_time, "field 'tv8613TimeSettingsOpenTime'", TextView.class);
    fragment.tv8613TimeSettingsCloseTime = Utils.findRequiredViewAsType(source, R.id.tv_8613_time_settings_close_time, "field 'tv8613TimeSettingsCloseTime'", TextView.class);
    fragment.tv8613TimeSettingsWeekl = Utils.findRequiredViewAsType(source, R.id.tv_8613_time_settings_weekl, "field 'tv8613TimeSettingsWeekl'", TextView.class);
    fragment.tv8613TimeSettingsDelete = Utils.findRequiredViewAsType(source, R.id.tv_8613_time_settings_delete, "field 'tv8613TimeSettingsDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8613TimeSettingsFragment fragment = this.fragment;
    // The fragment reference is nulled below, so a second unbind always ends here with an
    // exception.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.tv8613TimeSettingsOpenTime = null;
    fragment.tv8613TimeSettingsCloseTime = null;
    fragment.tv8613TimeSettingsWeekl = null;
    fragment.tv8613TimeSettingsDelete = null;
  }
}
