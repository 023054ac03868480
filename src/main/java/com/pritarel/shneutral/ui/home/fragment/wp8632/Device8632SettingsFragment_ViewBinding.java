/*
 * Butter Knife binding for Device8632SettingsFragment. The constructor lets the base binding bind
 * first, then looks up each @BindView id in source and assigns it to the matching fragment field.
 * A missing id makes Utils throw, and the error names the field from the description string.
 * unbind nulls the same fields and then calls the base unbind.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8632;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseLastDeviceSettingsFragment_ViewBinding;
import com.pritarel.shneutral.view.SwitchButton;

public class Device8632SettingsFragment_ViewBinding extends BaseLastDeviceSettingsFragment_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
   */
  private Device8632SettingsFragment target;

  @UiThread
  public Device8632SettingsFragment_ViewBinding(Device8632SettingsFragment target, View source) {
    // Base-class fields are bound before this class's own fields.
    super(target, source);
    this.target = target;

    target.mSwbSingleTime8631Settings = Utils.findRequiredViewAsType(source, R.id.swbSingleTime8631Settings, "field 'mSwbSingleTime8631Settings'", SwitchButton.class);
    target.mLl8631SingleTimeMinute = Utils.findRequiredView(source, R.id.llSingleTimeMinute, "field 'mLl8631SingleTimeMinute'");
    target.mTv8631SingleTimeMinute = Utils.findRequiredViewAsType(source, R.id.tvSingleTimeMinute, "field 'mTv8631SingleTimeMinute'", TextView.class);
    target.mSwb8631TimingSetting = Utils.findRequiredViewAsType(source, R.id.swbTimingSetting, "field 'mSwb8631TimingSetting'", SwitchButton.class);
    target.mLl8631TimingSettings = Utils.findRequiredView(source, R.id.llTimingSettings, "field 'mLl8631TimingSettings'");
    target.mTv8631TimingCountSettings = Utils.findRequiredViewAsType(source, R.id.tvTimingCountSettings, "field 'mTv8631TimingCountSettings'", TextView.class);
    target.mSwb8632SettingMakeSound = Utils.findRequiredViewAsType(source, R.id.swbSettingMakeSound, "field 'mSwb8632SettingMakeSound'", SwitchButton.class);
    target.mTv8632SettingsSoundInterval = Utils.findRequiredViewAsType(source, R.id.tvSettingsSoundInterval, "field 'mTv8632SettingsSoundInterval'", TextView.class);
    target.mTv8632SettingsSoundVolume = Utils.findRequiredViewAsType(source, R.id.tvSettingsSoundVolume, "field 'mTv8632SettingsSoundVolume'", TextView.class);
  }

  @Override
  public void unbind() {
    Device8632SettingsFragment target = this.target;
    // A second unbind fails here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step fails, another unbind still
    // fails fast.
    this.target = null;

    target.mSwbSingleTime8631Settings = null;
    target.mLl8631SingleTimeMinute = null;
    target.mTv8631SingleTimeMinute = null;
    target.mSwb8631TimingSetting = null;
    target.mLl8631TimingSettings = null;
    target.mTv8631TimingCountSettings = null;
    target.mSwb8632SettingMakeSound = null;
    target.mTv8632SettingsSoundInterval = null;
    target.mTv8632SettingsSoundVolume = null;

    // Base fields are released after this class's own, the reverse of binding.
    super.unbind();
  }
}
