/*
 * Butter Knife binding: the constructor finds the four views named by the fragment's @BindView
 * fields inside the given root view and assigns them, failing if any is missing or of the wrong
 * type. unbind drops the fragment reference and nulls those fields, so the fragment must not use
 * them afterwards.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8622;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.SwitchButton;

public class Device8622SetIntervalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released.
   */
  private Device8622SetIntervalFragment target;

  @UiThread
  public Device8622SetIntervalFragment_ViewBinding(Device8622SetIntervalFragment target,
      View source) {
    this.target = target;

    target.sb8622SettingsInterval = Utils.findRequiredViewAsType(source, R.id.sb_8622_settings_interval, "field 'sb8622SettingsInterval'", SwitchButton.class);
    target.tv8622SettingsIntervalTime = Utils.findRequiredViewAsType(source, R.id.tv_8622_settings_interval_time, "field 'tv8622SettingsIntervalTime'", TextView.class);
    target.tv8622SettingsIntervalFre = Utils.findRequiredViewAsType(source, R.id.tv_8622_settings_interval_fre, "field 'tv8622SettingsIntervalFre'", TextView.class);
    target.tv8622SettingsIntervalDuration = Utils.findRequiredViewAsType(source, R.id.tv_8622_settings_interval_duration, "field 'tv8622SettingsIntervalDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8622SetIntervalFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sb8622SettingsInterval = null;
    target.tv8622SettingsIntervalTime = null;
    target.tv8622SettingsIntervalFre = null;
    target.tv8622SettingsIntervalDuration = null;
  }
}
