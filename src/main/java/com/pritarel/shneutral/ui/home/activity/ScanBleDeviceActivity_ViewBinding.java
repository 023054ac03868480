/*
 * Binds the four view fields of ScanBleDeviceActivity from a root view and clears them again. The
 * constructor looks up each field by id and type, and unbind nulls them all, throwing
 * IllegalStateException on a second call because target is cleared first.
 */
package com.pritarel.shneutral.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritarel.shneutral.R;

public class ScanBleDeviceActivity_ViewBinding implements Unbinder {
  private ScanBleDeviceActivity target;

  @UiThread
  public ScanBleDeviceActivity_ViewBinding(ScanBleDeviceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all four ids.
    target.ivScanBleDevice = Utils.findRequiredViewAsType(source, R.id.iv_scan_ble_device, "field 'ivScanBleDevice'", ImageView.class);
    target.tvScanBleDevice = Utils.findRequiredViewAsType(source, R.id.tv_scan_ble_device, "field 'tvScanBleDevice'", TextView.class);
    target.rvScanBleDevice = Utils.findRequiredViewAsType(source, R.id.rv_scan_ble_device, "field 'rvScanBleDevice'", RecyclerView.class);
    target.srlRecordInfo = Utils.findRequiredViewAsType(source, R.id.srl_record_info, "field 'srlRecordInfo'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanBleDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScanBleDevice = null;
    target.tvScanBleDevice = null;
    target.rvScanBleDevice = null;
    target.srlRecordInfo = null;
  }
}
