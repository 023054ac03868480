/*
 * Wraps the fragment_device_6832_settings layout: an app bar with a toolbar, a device name card,
 * several row layouts and text views, and a plain View, all under a LinearLayout root. The two
 * inflate methods create the tree and pass it to bind. bind finds sixteen children by id, reuses
 * the root itself as llDeviceSettingsRoot, and calls the private constructor only once all are
 * found. Any missing child ends bind with a NullPointerException naming its resource, so callers
 * never receive a binding with a null field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;
public final class FragmentDevice6832SettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only as the ViewBinding root through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout abl6832Settings;

  @NonNull
  public final CardView cv6832SettingsDeviceName;

  @NonNull
  public final LinearLayout ll6832SettingsAlarm;

  @NonNull
  public final LinearLayout ll6832SettingsClock;

  @NonNull
  public final LinearLayout ll6832SettingsScreen;

  @NonNull
  public final LinearLayout ll6832SettingsTempUnit;

  /**
   * Not a child: bind fills it with the root view itself, so this field and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout llDeviceSettingsRoot;

  @NonNull
  public final RelativeLayout rl6832SettingsSaveInterval;

  @NonNull
  public final Toolbar tb6832Settings;

  @NonNull
  public final TextView tv6832Settings;

  @NonNull
  public final TextView tv6832SettingsCalibration;

  @NonNull
  public final TextView tv6832SettingsDeleteDevice;

  @NonNull
  public final TextView tv6832SettingsDeviceName;

  @NonNull
  public final TextView tv6832SettingsSaveDays;

  @NonNull
  public final TextView tv6832SettingsSaveInterval;

  @NonNull
  public final TextView tv6832SettingsTempUnit;

  /**
   * Typed as a plain View, so callers get no subtype-specific methods without a cast.
   */
  @NonNull
  public final View v6832SettingsTempUnit;

  /**
   * Takes the root plus one argument per public field, in declaration order. Only bind calls it,
   * after every lookup has succeeded.
   */
  private FragmentDevice6832SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout abl6832Settings, @NonNull CardView cv6832SettingsDeviceName,
      @NonNull LinearLayout ll6832SettingsAlarm, @NonNull LinearLayout ll6832SettingsClock,
      @NonNull LinearLayout ll6832SettingsScreen, @NonNull LinearLayout ll6832SettingsTempUnit,
      @NonNull LinearLayout llDeviceSettingsRoot,
      @NonNull RelativeLayout rl6832SettingsSaveInterval, @NonNull Toolbar tb6832Settings,
      @NonNull TextView tv6832Settings, @NonNull TextView tv6832SettingsCalibration,
      @NonNull TextView tv6832SettingsDeleteDevice, @NonNull TextView tv6832SettingsDeviceName,
      @NonNull TextView tv6832SettingsSaveDays, @NonNull TextView tv6832SettingsSaveInterval,
      @NonNull TextView tv6832SettingsTempUnit, @NonNull View v6832SettingsTempUnit) {
    this.rootView = rootView;
    this.abl6832Settings = abl6832Settings;
    this.cv6832SettingsDeviceName = cv6832SettingsDeviceName;
    this.ll6832SettingsAlarm = ll6832SettingsAlarm;
    this.ll6832SettingsClock = ll6832SettingsClock;
    this.ll6832SettingsScreen = ll6832SettingsScreen;
    this.ll6832SettingsTempUnit = ll6832SettingsTempUnit;
    this.llDeviceSettingsRoot = llDeviceSettingsRoot;
    this.rl6832SettingsSaveInterval = rl6832SettingsSaveInterval;
    this.tb6832Settings = tb6832Settings;
    this.tv6832Settings = tv6832Settings;
    this.tv6832SettingsCalibration = tv6832SettingsCalibration;
    this.tv6832SettingsDeleteDevice = tv6832SettingsDeleteDevice;
    this.tv6832SettingsDeviceName = tv6832SettingsDeviceName;
    this.tv6832SettingsSaveDays = tv6832SettingsSaveDays;
    this.tv6832SettingsSaveInterval = tv6832SettingsSaveInterval;
    this.tv6832SettingsTempUnit = tv6832SettingsTempUnit;
    this.v6832SettingsTempUnit = v6832SettingsTempUnit;
  }

  /**
   * Returns the same LinearLayout passed to bind. The narrower return type lets callers use it as
   * a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice6832SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice6832SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, and parent only provides layout params.
    // The manual addView below needs parent to be non-null whenever attaching is requested.
    View root = inflater.inflate(R.layout.fragment_device_6832_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a layout missing a child has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentDevice6832SettingsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    // id lives outside the labeled block so that after a break it still holds the id whose lookup
    // returned null.
    missingId: {
      // Children are checked one at a time in this order; when several are missing, only the
      // earliest here is reported.
      id = ViewIds.abl_6832_settings;
      AppBarLayout abl6832Settings = ViewBindings.findChildViewById(rootView, id);
      if (abl6832Settings == null) {
        break missingId;
      }

      id = ViewIds.cv_6832_settings_device_name;
      CardView cv6832SettingsDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (cv6832SettingsDeviceName == null) {
        break missingId;
      }

      id = ViewIds.ll_6832_settings_alarm;
      LinearLayout ll6832SettingsAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ll6832SettingsAlarm == null) {
        break missingId;
      }

      id = ViewIds.ll_6832_settings_clock;
      LinearLayout ll6832SettingsClock = ViewBindings.findChildViewById(rootView, id);
      if (ll6832SettingsClock == null) {
        break missingId;
      }

      id = ViewIds.ll_6832_settings_screen;
      LinearLayout ll6832SettingsScreen = ViewBindings.findChildViewById(rootView, id);
      if (ll6832SettingsScreen == null) {
        break missingId;
      }

      id = ViewIds.ll_6832_settings_temp_unit;
      LinearLayout ll6832SettingsTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (ll6832SettingsTempUnit == null) {
        break missingId;
      }

      // The root needs no lookup, so this step can never break out. A root of another type throws
      // ClassCastException instead.
      LinearLayout llDeviceSettingsRoot = (LinearLayout) rootView;

      id = ViewIds.rl_6832_settings_save_interval;
      RelativeLayout rl6832SettingsSaveInterval = ViewBindings.findChildViewById(rootView, id);
      if (rl6832SettingsSaveInterval == null) {
        break missingId;
      }

      id = ViewIds.tb_6832_settings;
      Toolbar tb6832Settings = ViewBindings.findChildViewById(rootView, id);
      if (tb6832Settings == null) {
        break missingId;
      }

      id = ViewIds.tv_6832_settings;
      TextView tv6832Settings = ViewBindings.findChildViewById(rootView, id);
      if (tv6832Settings == null) {
        break missingId;
      }

      id = ViewIds.tv_6832_settings_calibration;
      TextView tv6832SettingsCalibration = ViewBindings.findChildViewById(rootView, id);
      if (tv6832SettingsCalibration == null) {
        break missingId;
      }

      id = ViewIds.tv_6832_settings_delete_device;
      TextView tv6832SettingsDeleteDevice = ViewBindings.findChildViewById(rootView, id);
      if (tv6832SettingsDeleteDevice == null) {
        break missingId;
      }

      id = ViewIds.tv_6832_settings_device_name;
      TextView tv6832SettingsDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tv6832SettingsDeviceName == null) {
        break missingId;
      }

      id = ViewIds.tv_6832_settings_save_days;
      TextView tv6832SettingsSaveDays = ViewBindings.findChildViewById(rootView, id);
      if (tv6832SettingsSaveDays == null) {
        break missingId;
      }

      id = ViewIds.tv_6832_settings_save_interval;
      TextView tv6832SettingsSaveInterval = ViewBindings.findChildViewById(rootView, id);
      if (tv6832SettingsSaveInterval == null) {
        break missingId;
      }

      id = ViewIds.tv_6832_settings_temp_unit;
      TextView tv6832SettingsTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tv6832SettingsTempUnit == null) {
        break missingId;
      }

      // This is the final lookup; reaching the return below means all sixteen children were found.
      id = ViewIds.v_6832_settings_temp_unit;
      View v6832SettingsTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (v6832SettingsTempUnit == null) {
        break missingId;
      }

      return new FragmentDevice6832SettingsBinding((LinearLayout) rootView, abl6832Settings,
          cv6832SettingsDeviceName, ll6832SettingsAlarm, ll6832SettingsClock, ll6832SettingsScreen,
          ll6832SettingsTempUnit, llDeviceSettingsRoot, rl6832SettingsSaveInterval, tb6832Settings,
          tv6832Settings, tv6832SettingsCalibration, tv6832SettingsDeleteDevice,
          tv6832SettingsDeviceName, tv6832SettingsSaveDays, tv6832SettingsSaveInterval,
          tv6832SettingsTempUnit, v6832SettingsTempUnit);
    }
    // Example: a layout lacking only tv_6832_settings_save_days passes the first twelve lookups
    // and leaves id at that entry. The message then ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null result, so the @NonNull return of bind and both inflate
    // methods always holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
