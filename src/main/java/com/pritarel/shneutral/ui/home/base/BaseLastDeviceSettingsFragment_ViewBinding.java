/*
 * ButterKnife binder for BaseLastDeviceSettingsFragment that assigns the name TextView on
 * construction and clears it on unbind.
 */
package com.pritarel.shneutral.ui.home.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class BaseLastDeviceSettingsFragment_ViewBinding implements Unbinder {
  private BaseLastDeviceSettingsFragment target;

  @UiThread
  public BaseLastDeviceSettingsFragment_ViewBinding(BaseLastDeviceSettingsFragment target,
      View source) {
    this.target = target;

    // Requires tv_device_settings_name in every subclass layout; the lookup fails without it.
    target.tvDeviceSettingsName = Utils.findRequiredViewAsType(source, R.id.tv_device_settings_name, "field 'tvDeviceSettingsName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLastDeviceSettingsFragment target = this.target;
    // Calling unbind twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceSettingsName = null;
  }
}
