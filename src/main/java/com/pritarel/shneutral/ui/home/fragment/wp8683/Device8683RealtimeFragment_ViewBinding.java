/*
 * Connects the realtime fragment's view fields to views in an inflated layout and later clears
 * them. The constructor looks up each view by resource id under the given root and assigns it,
 * already cast to its type, to the matching field on the fragment. unbind drops the fragment
 * reference and then nulls each of those fields. The binder works once: a second unbind call
 * throws, and the fragment must not read these fields after unbinding.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.WaveView;
import com.xw.repo.BubbleSeekBar;

public class Device8683RealtimeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment; null here marks a binder that has already been unbound.
   */
  private Device8683RealtimeFragment target;

  /**
   * Must run on the UI thread, with source as the root view to search. Each lookup throws, naming
   * the field, if the id is absent or the view has another type, so a layout lacking any of these
   * ids cannot be bound.
   */
  @UiThread
  public Device8683RealtimeFragment_ViewBinding(Device8683RealtimeFragment target, View source) {
    this.target = target;

    // The quoted description only names the target field in that failure message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivConnectState = Utils.findRequiredViewAsType(source, R.id.iv_connect_state, "field 'ivConnectState'", ImageView.class);
    target.nsvWave = Utils.findRequiredViewAsType(source, R.id.nsv_wave, "field 'nsvWave'", NestedScrollView.class);
    // The wave display must be this project's WaveView in the layout, and bsbOxyPump below must be
    // a BubbleSeekBar from that library, or the typed lookup fails.
    target.wpbWave = Utils.findRequiredViewAsType(source, R.id.wpb_wave, "field 'wpbWave'", WaveView.class);
    target.tvWaterTemp = Utils.findRequiredViewAsType(source, R.id.tv_water_temp, "field 'tvWaterTemp'", TextView.class);
    target.tvOxyPumpTitle = Utils.findRequiredViewAsType(source, R.id.tv_oxy_pump_title, "field 'tvOxyPumpTitle'", TextView.class);
    target.tvOxyPumpPowerTitle = Utils.findRequiredViewAsType(source, R.id.tv_oxy_pump_power_title, "field 'tvOxyPumpPowerTitle'", TextView.class);
    target.tvOxyPumpPower = Utils.findRequiredViewAsType(source, R.id.tv_oxy_pump_power, "field 'tvOxyPumpPower'", TextView.class);
    target.ivOxyPump = Utils.findRequiredViewAsType(source, R.id.iv_oxy_pump, "field 'ivOxyPump'", ImageView.class);
    target.cvOxyPump = Utils.findRequiredViewAsType(source, R.id.cv_oxy_pump, "field 'cvOxyPump'", CardView.class);
    target.bsbOxyPump = Utils.findRequiredViewAsType(source, R.id.bsb_oxy_pump, "field 'bsbOxyPump'", BubbleSeekBar.class);
    target.ivOxyPumpSwitch = Utils.findRequiredViewAsType(source, R.id.iv_oxy_pump_switch, "field 'ivOxyPumpSwitch'", ImageView.class);
    target.tvLightTitle = Utils.findRequiredViewAsType(source, R.id.tv_light_title, "field 'tvLightTitle'", TextView.class);
    target.ivLightIcon = Utils.findRequiredViewAsType(source, R.id.iv_light_icon, "field 'ivLightIcon'", ImageView.class);
    target.ivLightSwitch = Utils.findRequiredViewAsType(source, R.id.iv_light_switch, "field 'ivLightSwitch'", ImageView.class);
    target.cvHeat = Utils.findRequiredViewAsType(source, R.id.cv_heat, "field 'cvHeat'", CardView.class);
    target.ivHeatIcon = Utils.findRequiredViewAsType(source, R.id.iv_heat_icon, "field 'ivHeatIcon'", ImageView.class);
    target.tvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'tvHeat'", TextView.class);
    target.tvWaterChanged = Utils.findRequiredViewAsType(source, R.id.tv_water_changed, "field 'tvWaterChanged'", TextView.class);
    target.tvPowerConsumption = Utils.findRequiredViewAsType(source, R.id.tv_power_consumption, "field 'tvPowerConsumption'", TextView.class);
    target.tvWaterCycle = Utils.findRequiredViewAsType(source, R.id.tv_water_cycle, "field 'tvWaterCycle'", TextView.class);
    target.ivWaterSync = Utils.findRequiredViewAsType(source, R.id.iv_water_sync, "field 'ivWaterSync'", ImageView.class);
    target.tvShowTestInfo = Utils.findRequiredViewAsType(source, R.id.tv_show_test_info, "field 'tvShowTestInfo'", TextView.class);
  }

  /**
   * Subclasses that override this must call this version so these fields are also cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    Device8683RealtimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes a repeated call fail at the check above.
    this.target = null;

    // Nulling each field lets the views be released while the fragment object lives on; any later
    // use of these fields in the fragment hits null.
    target.tvTitle = null;
    target.ivConnectState = null;
    target.nsvWave = null;
    target.wpbWave = null;
    target.tvWaterTemp = null;
    target.tvOxyPumpTitle = null;
    target.tvOxyPumpPowerTitle = null;
    target.tvOxyPumpPower = null;
    target.ivOxyPump = null;
    target.cvOxyPump = null;
    target.bsbOxyPump = null;
    target.ivOxyPumpSwitch = null;
    target.tvLightTitle = null;
    target.ivLightIcon = null;
    target.ivLightSwitch = null;
    target.cvHeat = null;
    target.ivHeatIcon = null;
    target.tvHeat = null;
    target.tvWaterChanged = null;
    target.tvPowerConsumption = null;
    target.tvWaterCycle = null;
    target.ivWaterSync = null;
    target.tvShowTestInfo = null;
  }
}
