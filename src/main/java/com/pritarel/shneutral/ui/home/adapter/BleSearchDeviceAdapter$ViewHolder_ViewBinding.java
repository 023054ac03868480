/*
 * Copies three views found under a row's root view into the matching fields of a
 * BleSearchDeviceAdapter.ViewHolder, then clears them again on unbind. The constructor must run
 * before unbind, and unbind may run only once.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class BleSearchDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private BleSearchDeviceAdapter.ViewHolder target;

  @UiThread
  public BleSearchDeviceAdapter$ViewHolder_ViewBinding(BleSearchDeviceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type.
    target.ivBleSearchDevicePic = Utils.findRequiredViewAsType(source, R.id.ivBleSearchDevicePic, "field 'ivBleSearchDevicePic'", ImageView.class);
    target.tvBleSearchDeviceName = Utils.findRequiredViewAsType(source, R.id.tvBleSearchDeviceName, "field 'tvBleSearchDeviceName'", TextView.class);
    target.tvBleSearchDeviceType = Utils.findRequiredViewAsType(source, R.id.tvBleSearchDeviceType, "field 'tvBleSearchDeviceType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleSearchDeviceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBleSearchDevicePic = null;
    target.tvBleSearchDeviceName = null;
    target.tvBleSearchDeviceType = null;
  }
}
