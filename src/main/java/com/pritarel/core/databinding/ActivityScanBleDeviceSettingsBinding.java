/*
 * Binds activity_scan_ble_device_settings: a LinearLayout root, a title bar, a RelativeLayout row
 * and the TextView named after that row. bind resolves the three views in that order and returns a
 * filled instance, or throws naming the first one not found. Both inflate overloads inflate the
 * layout and delegate to bind.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.activity_scan_ble_device_settings.
 */
public final class ActivityScanBleDeviceSettingsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as the LinearLayout the layout must have at
   * its root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar scanBleDeviceSettingsTitleBar;

  @NonNull
  public final RelativeLayout scanBleDeviceSettingsName;

  @NonNull
  public final TextView tvScanBleDeviceSettingsName;

  /**
   * Private, so the only way to get an instance is through bind, which never passes null. The
   * fields are final and set once here.
   */
  private ActivityScanBleDeviceSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar scanBleDeviceSettingsTitleBar,
      @NonNull RelativeLayout scanBleDeviceSettingsName,
      @NonNull TextView tvScanBleDeviceSettingsName) {
    this.rootView = rootView;
    this.scanBleDeviceSettingsTitleBar = scanBleDeviceSettingsTitleBar;
    this.scanBleDeviceSettingsName = scanBleDeviceSettingsName;
    this.tvScanBleDeviceSettingsName = tvScanBleDeviceSettingsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBleDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBleDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still supplies layout params
    // for the root when non-null. attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_scan_ble_device_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBleDeviceSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. If scanBleDeviceSettingsName is absent,
    // tvScanBleDeviceSettingsName is never searched and the error names
    // scanBleDeviceSettingsName's id.
    missingId: {
      id = ViewIds.scanBleDeviceSettingsTitleBar;
      TitleBar scanBleDeviceSettingsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (scanBleDeviceSettingsTitleBar == null) {
        break missingId;
      }

      id = ViewIds.scanBleDeviceSettingsName;
      RelativeLayout scanBleDeviceSettingsName = ViewBindings.findChildViewById(rootView, id);
      if (scanBleDeviceSettingsName == null) {
        break missingId;
      }

      id = ViewIds.tvScanBleDeviceSettingsName;
      TextView tvScanBleDeviceSettingsName = ViewBindings.findChildViewById(rootView, id);
      if (tvScanBleDeviceSettingsName == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A non-LinearLayout root throws
      // ClassCastException here.
      return new ActivityScanBleDeviceSettingsBinding((LinearLayout) rootView, scanBleDeviceSettingsTitleBar, scanBleDeviceSettingsName, tvScanBleDeviceSettingsName);
    }
    // getResourceName turns the int id into a readable name for the message, and throws
    // Resources.NotFoundException for an id unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
