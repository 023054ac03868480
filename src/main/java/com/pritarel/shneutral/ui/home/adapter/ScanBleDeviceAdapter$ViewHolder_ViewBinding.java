/*
 * Binds the single MAC text view of a scan result row to ScanBleDeviceAdapter.ViewHolder and
 * clears it on unbind. unbind may run only once.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class ScanBleDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScanBleDeviceAdapter.ViewHolder target;

  @UiThread
  public ScanBleDeviceAdapter$ViewHolder_ViewBinding(ScanBleDeviceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no TextView with this id.
    target.tvScanBleDeviceMac = Utils.findRequiredViewAsType(source, R.id.tv_scan_ble_device_mac, "field 'tvScanBleDeviceMac'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanBleDeviceAdapter.ViewHolder target = this.target;
    // After the first unbind the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScanBleDeviceMac = null;
  }
}
