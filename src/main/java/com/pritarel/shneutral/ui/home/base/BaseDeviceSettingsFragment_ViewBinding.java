/*
 * ButterKnife binder for BaseDeviceSettingsFragment: the constructor looks up the name and MAC
 * TextViews in the given view and assigns them to the fragment's fields, and unbind clears them
 * again.
 */
package com.pritarel.shneutral.ui.home.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class BaseDeviceSettingsFragment_ViewBinding implements Unbinder {
  private BaseDeviceSettingsFragment target;

  @UiThread
  public BaseDeviceSettingsFragment_ViewBinding(BaseDeviceSettingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout has no view with this id, so every subclass
    // layout must contain both ids.
    target.tvDeviceSettingsName = Utils.findRequiredViewAsType(source, R.id.tv_device_settings_name, "field 'tvDeviceSettingsName'", TextView.class);
    target.tvDeviceSettingsMac = Utils.findRequiredViewAsType(source, R.id.tv_device_settings_mac, "field 'tvDeviceSettingsMac'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDeviceSettingsFragment target = this.target;
    // A second unbind throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceSettingsName = null;
    target.tvDeviceSettingsMac = null;
  }
}
