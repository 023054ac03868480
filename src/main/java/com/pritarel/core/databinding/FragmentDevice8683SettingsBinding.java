/*
 * Wraps the inflated fragment_device8683_settings view tree in one object holding the root and
 * eight child views: six plain Views and two TextViews. inflate builds the tree and passes its
 * root to bind, or bind is called directly on a tree inflated elsewhere. bind looks up each child
 * by ID in alphabetical order of the field names and builds the object only when all eight are
 * found. The first absent one raises a NullPointerException naming its resource.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_device8683_settings: rename, delete, temperature unit and compensation of the 8683.
 */
public final class FragmentDevice8683SettingsBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's outermost element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six fields from back through tempUnitSetting are typed only as View. Any element type
   * works at those IDs, but callers must cast to use more than View methods.
   */
  @NonNull
  public final View back;

  @NonNull
  public final View deleteDevice;

  @NonNull
  public final View deviceNameItem;

  @NonNull
  public final View tempCompensateItem;

  @NonNull
  public final View tempUnitLayout;

  @NonNull
  public final View tempUnitSetting;

  /**
   * bind leaves both TextViews' text as the layout declares it.
   */
  @NonNull
  public final TextView tv8683SettingsDeviceTempUnit;

  @NonNull
  public final TextView tv8683TempCompensate;

  /**
   * Called only from bind after every lookup succeeded, so every field is non-null.
   */
  private FragmentDevice8683SettingsBinding(@NonNull LinearLayout rootView, @NonNull View back, @NonNull View deleteDevice, @NonNull View deviceNameItem, @NonNull View tempCompensateItem, @NonNull View tempUnitLayout, @NonNull View tempUnitSetting, @NonNull TextView tv8683SettingsDeviceTempUnit, @NonNull TextView tv8683TempCompensate) {
    this.rootView = rootView;
    this.back = back;
    this.deleteDevice = deleteDevice;
    this.deviceNameItem = deviceNameItem;
    this.tempCompensateItem = tempCompensateItem;
    this.tempUnitLayout = tempUnitLayout;
    this.tempUnitSetting = tempUnitSetting;
    this.tv8683SettingsDeviceTempUnit = tv8683SettingsDeviceTempUnit;
    this.tv8683TempCompensate = tv8683TempCompensate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8683SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8683SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; parent only supplies the LayoutParams type, and attaching happens
    // through addView below.
    View root = inflater.inflate(R.layout.fragment_device8683_settings, parent, false);
    // A true attachToParent requires a non-null parent, and the root is appended after its
    // existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8683SettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, skipping the constructor and reaching the
    // exception.
    missingId: {
      id = ViewIds.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.deleteDevice;
      View deleteDevice = ViewBindings.findChildViewById(rootView, id);
      if (deleteDevice == null) {
        break missingId;
      }

      id = ViewIds.deviceNameItem;
      View deviceNameItem = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameItem == null) {
        break missingId;
      }

      id = ViewIds.tempCompensateItem;
      View tempCompensateItem = ViewBindings.findChildViewById(rootView, id);
      if (tempCompensateItem == null) {
        break missingId;
      }

      id = ViewIds.tempUnitLayout;
      View tempUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (tempUnitLayout == null) {
        break missingId;
      }

      id = ViewIds.tempUnitSetting;
      View tempUnitSetting = ViewBindings.findChildViewById(rootView, id);
      if (tempUnitSetting == null) {
        break missingId;
      }

      id = ViewIds.tv8683SettingsDeviceTempUnit;
      TextView tv8683SettingsDeviceTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tv8683SettingsDeviceTempUnit == null) {
        break missingId;
      }

      // Example: this is the last lookup, so if it fails, all seven before it were found, and the
      // message names the resource behind ViewIds.tv8683TempCompensate.
      id = ViewIds.tv8683TempCompensate;
      TextView tv8683TempCompensate = ViewBindings.findChildViewById(rootView, id);
      if (tv8683TempCompensate == null) {
        break missingId;
      }

      return new FragmentDevice8683SettingsBinding((LinearLayout) rootView, back, deleteDevice, deviceNameItem, tempCompensateItem, tempUnitLayout, tempUnitSetting, tv8683SettingsDeviceTempUnit, tv8683TempCompensate);
    }
    // Turns the numeric ID into its package:type/entry resource name; an ID these resources do not
    // know would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
