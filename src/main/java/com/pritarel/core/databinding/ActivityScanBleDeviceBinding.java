/*
 * Binds the activity_scan_ble_device tree and exposes its parts as final fields: a LinearLayout
 * root, a title bar, an image and text pair, a SmartRefreshLayout, a RecyclerView and a help
 * TextView. bind finds the six views in field order and constructs the instance only when each is
 * found, throwing for the first missing one. Both inflate overloads inflate the layout and pass
 * the root to bind.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.activity_scan_ble_device.
 */
public final class ActivityScanBleDeviceBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot with its LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar scanBleDeviceTitleBar;

  @NonNull
  public final ImageView ivScanBleDevice;

  @NonNull
  public final TextView tvScanBleDevice;

  @NonNull
  public final SmartRefreshLayout srlRecordInfo;

  @NonNull
  public final RecyclerView rvScanBleDevice;

  @NonNull
  public final TextView scanBleDeviceHelp;

  /**
   * Only bind calls this, after checking each view. The two TextView arguments, tvScanBleDevice
   * and scanBleDeviceHelp, are interchangeable to the compiler, so the call in bind must keep
   * their positions.
   */
  private ActivityScanBleDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar scanBleDeviceTitleBar,
      @NonNull ImageView ivScanBleDevice,
      @NonNull TextView tvScanBleDevice,
      @NonNull SmartRefreshLayout srlRecordInfo,
      @NonNull RecyclerView rvScanBleDevice,
      @NonNull TextView scanBleDeviceHelp) {
    this.rootView = rootView;
    this.scanBleDeviceTitleBar = scanBleDeviceTitleBar;
    this.ivScanBleDevice = ivScanBleDevice;
    this.tvScanBleDevice = tvScanBleDevice;
    this.srlRecordInfo = srlRecordInfo;
    this.rvScanBleDevice = rvScanBleDevice;
    this.scanBleDeviceHelp = scanBleDeviceHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by hand below when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_ble_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBleDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single exit for every failed lookup: break jumps past the return
    // to the error path with id still set to the view that was not found.
    missingId: {
      id = ViewIds.scanBleDeviceTitleBar;
      TitleBar scanBleDeviceTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (scanBleDeviceTitleBar == null) {
        break missingId;
      }

      id = ViewIds.ivScanBleDevice;
      ImageView ivScanBleDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivScanBleDevice == null) {
        break missingId;
      }

      id = ViewIds.tvScanBleDevice;
      TextView tvScanBleDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvScanBleDevice == null) {
        break missingId;
      }

      id = ViewIds.srlRecordInfo;
      SmartRefreshLayout srlRecordInfo = ViewBindings.findChildViewById(rootView, id);
      if (srlRecordInfo == null) {
        break missingId;
      }

      id = ViewIds.rvScanBleDevice;
      RecyclerView rvScanBleDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvScanBleDevice == null) {
        break missingId;
      }

      id = ViewIds.scanBleDeviceHelp;
      TextView scanBleDeviceHelp = ViewBindings.findChildViewById(rootView, id);
      if (scanBleDeviceHelp == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityScanBleDeviceBinding((LinearLayout) rootView, scanBleDeviceTitleBar, ivScanBleDevice, tvScanBleDevice, srlRecordInfo, rvScanBleDevice, scanBleDeviceHelp);
    }
    // The id is turned into its resource name so the NullPointerException message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
