/*
 * Holds typed references to the views of the fragment_device_6003_settings layout: inflate
 * inflates the layout detached and passes its root to bind. bind looks up each required child by
 * id, wraps the three included layouts in their own bindings, and hands everything to the private
 * constructor. A missing view stops bind with an exception that names it, so a returned instance
 * has every field set.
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

import app.resources.ViewIds;
import com.pritarel.core.R;

public final class FragmentDevice6003SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutDeviceSettingsNameMacBinding includeLayoutNameMac;

  @NonNull
  public final LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete;

  @NonNull
  public final LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar;

  /**
   * Not a separate child view: bind fills it with rootView itself, so it and getRoot refer to the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout llDeviceSettingsRoot;

  @NonNull
  public final RelativeLayout rl6003SettingsSaveInterval;

  @NonNull
  public final TextView tv6003SettingsCalibration;

  @NonNull
  public final TextView tv6003SettingsSaveDays;

  @NonNull
  public final TextView tv6003SettingsSaveInterval;

  @NonNull
  public final TextView tv6003SettingsTempUnit;

  /**
   * Private, reachable only through bind after each argument has passed its null check.
   */
  private FragmentDevice6003SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutDeviceSettingsNameMacBinding includeLayoutNameMac,
      @NonNull LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete,
      @NonNull LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar,
      @NonNull LinearLayout llDeviceSettingsRoot,
      @NonNull RelativeLayout rl6003SettingsSaveInterval,
      @NonNull TextView tv6003SettingsCalibration, @NonNull TextView tv6003SettingsSaveDays,
      @NonNull TextView tv6003SettingsSaveInterval, @NonNull TextView tv6003SettingsTempUnit) {
    this.rootView = rootView;
    this.includeLayoutNameMac = includeLayoutNameMac;
    this.includeLayoutSettingsDelete = includeLayoutSettingsDelete;
    this.includeLayoutSettingsToolbar = includeLayoutSettingsToolbar;
    this.llDeviceSettingsRoot = llDeviceSettingsRoot;
    this.rl6003SettingsSaveInterval = rl6003SettingsSaveInterval;
    this.tv6003SettingsCalibration = tv6003SettingsCalibration;
    this.tv6003SettingsSaveDays = tv6003SettingsSaveDays;
    this.tv6003SettingsSaveInterval = tv6003SettingsSaveInterval;
    this.tv6003SettingsTempUnit = tv6003SettingsTempUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice6003SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Takes a parent only for building layout parameters; the inflater is never asked to attach.
   */
  @NonNull
  public static FragmentDevice6003SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_6003_settings, parent, false);
    // Attaching by hand keeps root as the inflated layout instead of the parent; parent must be
    // non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing id in lookup order, or ClassCastException if
   * rootView is not a LinearLayout.
   */
  @NonNull
  public static FragmentDevice6003SettingsBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block, leaving id at the view that was absent.
    missingId: {
      id = ViewIds.include_layout_name_mac;
      View includeLayoutNameMac = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutNameMac == null) {
        break missingId;
      }
      // Each included layout is bound right after its own check, so a child missing inside it
      // throws from the nested bind before later lookups run.
      LayoutDeviceSettingsNameMacBinding binding_includeLayoutNameMac = LayoutDeviceSettingsNameMacBinding.bind(includeLayoutNameMac);

      id = ViewIds.include_layout_settings_delete;
      View includeLayoutSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutSettingsDelete == null) {
        break missingId;
      }
      LayoutDeviceSettingsDeleteBinding binding_includeLayoutSettingsDelete = LayoutDeviceSettingsDeleteBinding.bind(includeLayoutSettingsDelete);

      id = ViewIds.include_layout_settings_toolbar;
      View includeLayoutSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutSettingsToolbar == null) {
        break missingId;
      }
      LayoutDeviceSettingsToolbarBinding binding_includeLayoutSettingsToolbar = LayoutDeviceSettingsToolbarBinding.bind(includeLayoutSettingsToolbar);

      // Taken by cast rather than by ViewBindings.findChildViewById, because that lookup searches
      // only below rootView and never returns the root itself.
      LinearLayout llDeviceSettingsRoot = (LinearLayout) rootView;

      id = ViewIds.rl_6003_settings_save_interval;
      RelativeLayout rl6003SettingsSaveInterval = ViewBindings.findChildViewById(rootView, id);
      if (rl6003SettingsSaveInterval == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_settings_calibration;
      TextView tv6003SettingsCalibration = ViewBindings.findChildViewById(rootView, id);
      if (tv6003SettingsCalibration == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_settings_save_days;
      TextView tv6003SettingsSaveDays = ViewBindings.findChildViewById(rootView, id);
      if (tv6003SettingsSaveDays == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_settings_save_interval;
      TextView tv6003SettingsSaveInterval = ViewBindings.findChildViewById(rootView, id);
      if (tv6003SettingsSaveInterval == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_settings_temp_unit;
      TextView tv6003SettingsTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tv6003SettingsTempUnit == null) {
        break missingId;
      }

      // rootView is cast again here; both casts give the same object, so the root field and
      // llDeviceSettingsRoot are identical.
      return new FragmentDevice6003SettingsBinding((LinearLayout) rootView,
          binding_includeLayoutNameMac, binding_includeLayoutSettingsDelete,
          binding_includeLayoutSettingsToolbar, llDeviceSettingsRoot, rl6003SettingsSaveInterval,
          tv6003SettingsCalibration, tv6003SettingsSaveDays, tv6003SettingsSaveInterval,
          tv6003SettingsTempUnit);
    }
    // Converts the numeric id to its resource name, in the form package:id/entry, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
