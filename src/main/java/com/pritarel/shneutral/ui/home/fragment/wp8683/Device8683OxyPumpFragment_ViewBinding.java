/*
 * Connects the view fields of Device8683OxyPumpFragment to views found by id under a given root
 * view, and clears them again on unbind. The constructor assigns each of the eleven fields with
 * ButterKnife's required-type lookup. That lookup fails if an id is missing from the layout or
 * maps to a view of another type. unbind may run only once per binding; it drops the target
 * reference and sets every bound field back to null.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.SwitchButton;

public class Device8683OxyPumpFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  private Device8683OxyPumpFragment target;

  @UiThread
  public Device8683OxyPumpFragment_ViewBinding(Device8683OxyPumpFragment target, View source) {
    this.target = target;

    // Lookups run in field order, and the quoted text names the field in the error raised when a
    // required view is missing or has the wrong type.
    target.tv8683OxyPumpExternalPowerWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_8683_oxy_pump_external_power_work_time, "field 'tv8683OxyPumpExternalPowerWorkTime'", TextView.class);
    target.tv8683OxyPumpExternalPowerStopTime = Utils.findRequiredViewAsType(source, R.id.tv_8683_oxy_pump_external_power_stop_time, "field 'tv8683OxyPumpExternalPowerStopTime'", TextView.class);
    target.rb8683OxyPumpExPowerWorkModeMode1 = Utils.findRequiredViewAsType(source, R.id.rb_8683_oxy_pump_ex_power_work_mode_mode1, "field 'rb8683OxyPumpExPowerWorkModeMode1'", RadioButton.class);
    target.rb8683OxyPumpExPowerWorkModeMode2 = Utils.findRequiredViewAsType(source, R.id.rb_8683_oxy_pump_ex_power_work_mode_mode2, "field 'rb8683OxyPumpExPowerWorkModeMode2'", RadioButton.class);
    target.rg8683OxyPumpExPowerWorkMode = Utils.findRequiredViewAsType(source, R.id.rg_8683_oxy_pump_ex_power_work_mode, "field 'rg8683OxyPumpExPowerWorkMode'", RadioGroup.class);
    target.rlOxyPumpExPowerWorkModeMode1Settings = Utils.findRequiredViewAsType(source, R.id.rl_oxy_pump_ex_power_work_mode_mode1_settings, "field 'rlOxyPumpExPowerWorkModeMode1Settings'", RelativeLayout.class);
    target.rlOxyPumpExPowerWorkModeMode1SettingsStop = Utils.findRequiredViewAsType(source, R.id.rl_oxy_pump_ex_power_work_mode_mode1_settings_stop, "field 'rlOxyPumpExPowerWorkModeMode1SettingsStop'", RelativeLayout.class);
    target.swbTiming = Utils.findRequiredViewAsType(source, R.id.swb_timing, "field 'swbTiming'", SwitchButton.class);
    target.tvTimingCount = Utils.findRequiredViewAsType(source, R.id.tv_timing_count, "field 'tvTimingCount'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.tvOxyPumpTitle = Utils.findRequiredViewAsType(source, R.id.tv_oxy_pump_title, "field 'tvOxyPumpTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8683OxyPumpFragment target = this.target;
    // A second call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the check above catch repeated calls.
    this.target = null;

    // From here on each bound field of the fragment reads null, so the fragment must not touch
    // these views after unbinding.
    target.tv8683OxyPumpExternalPowerWorkTime = null;
    target.tv8683OxyPumpExternalPowerStopTime = null;
    target.rb8683OxyPumpExPowerWorkModeMode1 = null;
    target.rb8683OxyPumpExPowerWorkModeMode2 = null;
    target.rg8683OxyPumpExPowerWorkMode = null;
    target.rlOxyPumpExPowerWorkModeMode1Settings = null;
    target.rlOxyPumpExPowerWorkModeMode1SettingsStop = null;
    target.swbTiming = null;
    target.tvTimingCount = null;
    target.tvDeviceType = null;
    target.tvOxyPumpTitle = null;
  }
}
