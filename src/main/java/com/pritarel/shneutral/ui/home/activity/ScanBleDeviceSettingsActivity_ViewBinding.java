/*
 * Binds and later clears the name TextView of ScanBleDeviceSettingsActivity; unbind throws
 * IllegalStateException if called twice because it clears target before nulling the field.
 */
package com.pritarel.shneutral.ui.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class ScanBleDeviceSettingsActivity_ViewBinding implements Unbinder {
  private ScanBleDeviceSettingsActivity target;

  @UiThread
  public ScanBleDeviceSettingsActivity_ViewBinding(ScanBleDeviceSettingsActivity target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextView.
    target.tvScanBleDeviceSettingsName = Utils.findRequiredViewAsType(source, R.id.tv_scan_ble_device_settings_name, "field 'tvScanBleDeviceSettingsName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanBleDeviceSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScanBleDeviceSettingsName = null;
  }
}
