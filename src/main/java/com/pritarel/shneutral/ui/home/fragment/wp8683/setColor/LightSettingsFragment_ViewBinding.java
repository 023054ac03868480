/*
 * Links LightSettingsFragment's view fields to views found under a root view, and clears them
 * again. The constructor looks up each id with ButterKnife's Utils, which throws if a required
 * view is missing, or with the AsType lookups of the wrong type. Each result is stored on the
 * target. unbind nulls the same fields and drops the target, so an instance can be unbound only
 * once.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.SwitchButton;

public class LightSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as cleared.
   */
  private LightSettingsFragment target;

  @UiThread
  public LightSettingsFragment_ViewBinding(LightSettingsFragment target, View source) {
    this.target = target;

    target.cvDevice8626LightName = Utils.findRequiredViewAsType(source, R.id.cv_device_8626_light_name, "field 'cvDevice8626LightName'", CardView.class);
    target.tvDevice8626LightName = Utils.findRequiredViewAsType(source, R.id.tv_device_8626_light_name, "field 'tvDevice8626LightName'", TextView.class);
    target.ivDevice8626LightIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_8626_light_icon, "field 'ivDevice8626LightIcon'", ImageView.class);
    target.mSwb8626SetLightAppoint = Utils.findRequiredViewAsType(source, R.id.swb_8626_set_light_appoint, "field 'mSwb8626SetLightAppoint'", SwitchButton.class);
    // Row views are bound as plain View, so only their presence is checked, not their type.
    target.mLl8626SetLightAppoint = Utils.findRequiredView(source, R.id.ll_8626_set_light_appoint, "field 'mLl8626SetLightAppoint'");
    target.mTv8626SetLightAppointCount = Utils.findRequiredViewAsType(source, R.id.tv_8626_set_light_appoint_count, "field 'mTv8626SetLightAppointCount'", TextView.class);
    target.mLlSceneSettingChannelModeLine = Utils.findRequiredView(source, R.id.ll_scene_setting_channel_mode_line, "field 'mLlSceneSettingChannelModeLine'");
    target.mLlSceneSettingChannelMode = Utils.findRequiredView(source, R.id.ll_scene_setting_channel_mode, "field 'mLlSceneSettingChannelMode'");
    target.mTvSceneSettingResetColor = Utils.findRequiredViewAsType(source, R.id.btn_scene_setting_reset_color, "field 'mTvSceneSettingResetColor'", TextView.class);
    target.mTvSceneSettingChannelMode = Utils.findRequiredViewAsType(source, R.id.tv_scene_setting_channel_mode, "field 'mTvSceneSettingChannelMode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightSettingsFragment target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared. Any later unbind then fails
    // at the check above.
    this.target = null;

    target.cvDevice8626LightName = null;
    target.tvDevice8626LightName = null;
    target.ivDevice8626LightIcon = null;
    target.mSwb8626SetLightAppoint = null;
    target.mLl8626SetLightAppoint = null;
    target.mTv8626SetLightAppointCount = null;
    target.mLlSceneSettingChannelModeLine = null;
    target.mLlSceneSettingChannelMode = null;
    target.mTvSceneSettingResetColor = null;
    target.mTvSceneSettingChannelMode = null;
  }
}
