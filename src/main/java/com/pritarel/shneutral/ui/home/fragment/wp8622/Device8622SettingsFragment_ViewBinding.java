/*
 * Butter Knife binding for the settings fragment. The constructor first lets the base-class
 * binding bind the fields it declares, then finds the thirteen views named by this fragment's
 * @BindView fields in the root view and assigns them, failing on any missing or mistyped view.
 * unbind nulls those same thirteen fields and then calls the base unbind, so both layers are
 * released together.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8622;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment_ViewBinding;
import com.pritarel.shneutral.view.SwitchButton;

public class Device8622SettingsFragment_ViewBinding extends BaseDeviceSettingsFragment_ViewBinding {
  /**
   * Kept separately from the base binding's own reference; set to null by unbind, which marks this
   * layer as released.
   */
  private Device8622SettingsFragment target;

  @UiThread
  public Device8622SettingsFragment_ViewBinding(Device8622SettingsFragment target,
      View source) {
    // The base binding binds the fields that BaseDeviceSettingsFragment declares before this class
    // binds its own.
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is absent from the root view or the view is not of the given
    // class; the quoted field name goes into that error message.
    target.sbSettingsShort = Utils.findRequiredViewAsType(source, R.id.sb_settings_short, "field 'sbSettingsShort'", SwitchButton.class);
    target.tvSettingsChangePeriod = Utils.findRequiredViewAsType(source, R.id.tv_settings_change_period, "field 'tvSettingsChangePeriod'", TextView.class);
    target.rgSettingsTimeMode = Utils.findRequiredViewAsType(source, R.id.rg_settings_time_mode, "field 'rgSettingsTimeMode'", RadioGroup.class);
    target.rbSettingsTimeMode1 = Utils.findRequiredViewAsType(source, R.id.rb_settings_time_mode1, "field 'rbSettingsTimeMode1'", RadioButton.class);
    target.rbSettingsTimeMode2 = Utils.findRequiredViewAsType(source, R.id.rb_settings_time_mode2, "field 'rbSettingsTimeMode2'", RadioButton.class);
    target.cvSettingsInterval = Utils.findRequiredViewAsType(source, R.id.cv_settings_interval, "field 'cvSettingsInterval'", CardView.class);
    target.cvSettingsReverse = Utils.findRequiredViewAsType(source, R.id.cv_settings_reverse, "field 'cvSettingsReverse'", CardView.class);
    target.sbSettingsInterval = Utils.findRequiredViewAsType(source, R.id.sb_settings_interval, "field 'sbSettingsInterval'", SwitchButton.class);
    target.tvSettingsIntervalTime = Utils.findRequiredViewAsType(source, R.id.tv_settings_interval_time, "field 'tvSettingsIntervalTime'", TextView.class);
    target.tvSettingsIntervalFre = Utils.findRequiredViewAsType(source, R.id.tv_settings_interval_fre, "field 'tvSettingsIntervalFre'", TextView.class);
    target.tvSettingsIntervalDuration = Utils.findRequiredViewAsType(source, R.id.tv_settings_interval_duration, "field 'tvSettingsIntervalDuration'", TextView.class);
    target.sbSettingsTiming = Utils.findRequiredViewAsType(source, R.id.sb_settings_timing, "field 'sbSettingsTiming'", SwitchButton.class);
    target.tvSettingsTimingCount = Utils.findRequiredViewAsType(source, R.id.tv_settings_timing_count, "field 'tvSettingsTimingCount'", TextView.class);
  }

  @Override
  public void unbind() {
    Device8622SettingsFragment target = this.target;
    // A second unbind throws here, before the base unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbSettingsShort = null;
    target.tvSettingsChangePeriod = null;
    target.rgSettingsTimeMode = null;
    target.rbSettingsTimeMode1 = null;
    target.rbSettingsTimeMode2 = null;
    target.cvSettingsInterval = null;
    target.cvSettingsReverse = null;
    target.sbSettingsInterval = null;
    target.tvSettingsIntervalTime = null;
    target.tvSettingsIntervalFre = null;
    target.tvSettingsIntervalDuration = null;
    target.sbSettingsTiming = null;
    target.tvSettingsTimingCount = null;

    // Runs last, after this class's fields are cleared; leaving it out would keep the base class's
    // views bound.
    super.unbind();
  }
}
