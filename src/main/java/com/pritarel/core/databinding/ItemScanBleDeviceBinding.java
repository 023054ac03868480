/*
 * Wraps an inflated item_scan_ble_device layout: a FrameLayout root and one text view found by id.
 * bind() throws a NullPointerException naming the id when that view is absent.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Typed reference to the single text view of R.layout.item_scan_ble_device. The FrameLayout root is
 * kept separately for getRoot().
 */
public final class ItemScanBleDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvScanBleDeviceMac;

  private ItemScanBleDeviceBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvScanBleDeviceMac) {
    this.rootView = rootView;
    this.tvScanBleDeviceMac = tvScanBleDeviceMac;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached during inflate so the FrameLayout root, not the parent, reaches bind().
    // Attaching happens afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_scan_ble_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanBleDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a failure always reports this id.
      id = ViewIds.tvScanBleDeviceMac;
      TextView tvScanBleDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (tvScanBleDeviceMac == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ItemScanBleDeviceBinding((FrameLayout) rootView, tvScanBleDeviceMac);
    }
    // getResourceName gives the full resource name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
