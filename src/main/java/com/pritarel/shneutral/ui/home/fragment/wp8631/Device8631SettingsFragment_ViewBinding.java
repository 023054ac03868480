/*
 * Connects the settings fragment's annotated fields to views in the inflated layout and clears
 * them again on unbind, while the parent binding handles the base-class fields.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8631;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseLastDeviceSettingsFragment_ViewBinding;
import com.pritarel.shneutral.view.SwitchButton;

public class Device8631SettingsFragment_ViewBinding extends BaseLastDeviceSettingsFragment_ViewBinding {
  private Device8631SettingsFragment fragment;

  @UiThread
  public Device8631SettingsFragment_ViewBinding(Device8631SettingsFragment fragment, View source) {
    // The base binding runs first, so the inherited fields are set before these.
    super(fragment, source);

    this.fragment = fragment;

    // Each required lookup throws when the id is absent or the view has another type, so a layout
    // missing one of these ids fails at bind time rather than later with a null.
    fragment.mSwbSingleTime8631Settings = Utils.findRequiredViewAsType(source, R.id.swb_single_time_8631_settings, "field 'mSwbSingleTime8631Settings'", SwitchButton.class);
    fragment.mLl8631SingleTimeMinute = Utils.findRequiredView(source, R.id.ll_8631_single_time_minute, "field 'mLl8631SingleTimeMinute'");
    fragment.mTv8631SingleTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_8631_single_time_minute, "field 'mTv8631SingleTimeMinute'", TextView.class);
    fragment.mSwb8631TimingSetting = Utils.findRequiredViewAsType(source, R.id.swb_8631_timing_setting, "field 'mSwb8631TimingSetting'", SwitchButton.class);
    fragment.mLl8631TimingSettings = Utils.findRequiredView(source, R.id.ll_8631_timing_settings, "field 'mLl8631TimingSettings'");
    fragment.mTv8631TimingCountSettings = Utils.findRequiredViewAsType(source, R.id.tv_8631_timing_count_settings, "field 'mTv8631TimingCountSettings'", TextView.class);
  }

  /**
   * Unbinding works once; a second call finds the stored fragment null and throws.
   */
  @Override
  public void unbind() {
    Device8631SettingsFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before clearing, so the binding no longer holds the fragment.
    this.fragment = null;

    fragment.mSwbSingleTime8631Settings = null;
    fragment.mLl8631SingleTimeMinute = null;
    fragment.mTv8631SingleTimeMinute = null;
    fragment.mSwb8631TimingSetting = null;
    fragment.mLl8631TimingSettings = null;
    fragment.mTv8631TimingCountSettings = null;

    // This class clears its own fields before the parent clears its fields.
    super.unbind();
  }
}
