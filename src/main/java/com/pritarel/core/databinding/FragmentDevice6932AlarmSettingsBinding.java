/*
 * Wraps the fragment_device_6932_alarm_settings layout in one object: a back image, three row
 * layouts, a SeekBar, a SwitchButton and four text views under a LinearLayout root. Either inflate
 * overload builds the tree and calls bind. bind looks up the ten children in field order and
 * creates the binding only if none is missing. A missing child stops bind with a
 * NullPointerException that names the first absent id.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;
public final class FragmentDevice6932AlarmSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv6932AlarmSettingsBack;

  @NonNull
  public final RelativeLayout rl6932AlarmSettingsDuration;

  @NonNull
  public final RelativeLayout rl6932AlarmSettingsOpen;

  @NonNull
  public final RelativeLayout rl6932AlarmSettingsTone;

  @NonNull
  public final SeekBar sb6932AlarmSettingsThreshold;

  @NonNull
  public final SwitchButton swb6932AlarmSettingsOpen;

  @NonNull
  public final TextView tv6932AlarmSettingsDuration;

  @NonNull
  public final TextView tv6932AlarmSettingsSave;

  @NonNull
  public final TextView tv6932AlarmSettingsThresholdValue;

  @NonNull
  public final TextView tv6932AlarmSettingsTone;

  /**
   * Private, so every instance comes from bind and each field points at a view that was found
   * under the root.
   */
  private FragmentDevice6932AlarmSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iv6932AlarmSettingsBack,
      @NonNull RelativeLayout rl6932AlarmSettingsDuration,
      @NonNull RelativeLayout rl6932AlarmSettingsOpen, @NonNull RelativeLayout rl6932AlarmSettingsTone,
      @NonNull SeekBar sb6932AlarmSettingsThreshold, @NonNull SwitchButton swb6932AlarmSettingsOpen,
      @NonNull TextView tv6932AlarmSettingsDuration, @NonNull TextView tv6932AlarmSettingsSave,
      @NonNull TextView tv6932AlarmSettingsThresholdValue,
      @NonNull TextView tv6932AlarmSettingsTone) {
    this.rootView = rootView;
    this.iv6932AlarmSettingsBack = iv6932AlarmSettingsBack;
    this.rl6932AlarmSettingsDuration = rl6932AlarmSettingsDuration;
    this.rl6932AlarmSettingsOpen = rl6932AlarmSettingsOpen;
    this.rl6932AlarmSettingsTone = rl6932AlarmSettingsTone;
    this.sb6932AlarmSettingsThreshold = sb6932AlarmSettingsThreshold;
    this.swb6932AlarmSettingsOpen = swb6932AlarmSettingsOpen;
    this.tv6932AlarmSettingsDuration = tv6932AlarmSettingsDuration;
    this.tv6932AlarmSettingsSave = tv6932AlarmSettingsSave;
    this.tv6932AlarmSettingsThresholdValue = tv6932AlarmSettingsThresholdValue;
    this.tv6932AlarmSettingsTone = tv6932AlarmSettingsTone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Always the LinearLayout given to bind, never looked up as a child.
    return rootView;
  }

  @NonNull
  public static FragmentDevice6932AlarmSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching, so the root has
    // no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice6932AlarmSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens below. Requesting it with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_device_6932_alarm_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the view after it may have been attached, so a failed bind leaves the view already
    // in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDevice6932AlarmSettingsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    // Because id is declared above the block, each assignment before a lookup leaves it pointing
    // at the view that a break refers to.
    missingId: {
      id = ViewIds.iv_6932_alarm_settings_back;
      ImageView iv6932AlarmSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (iv6932AlarmSettingsBack == null) {
        break missingId;
      }

      id = ViewIds.rl_6932_alarm_settings_duration;
      RelativeLayout rl6932AlarmSettingsDuration = ViewBindings.findChildViewById(rootView, id);
      if (rl6932AlarmSettingsDuration == null) {
        break missingId;
      }

      id = ViewIds.rl_6932_alarm_settings_open;
      RelativeLayout rl6932AlarmSettingsOpen = ViewBindings.findChildViewById(rootView, id);
      if (rl6932AlarmSettingsOpen == null) {
        break missingId;
      }

      id = ViewIds.rl_6932_alarm_settings_tone;
      RelativeLayout rl6932AlarmSettingsTone = ViewBindings.findChildViewById(rootView, id);
      if (rl6932AlarmSettingsTone == null) {
        break missingId;
      }

      // Only presence is checked; bind sets no range, progress or listener on the SeekBar or on
      // any other view.
      id = ViewIds.sb_6932_alarm_settings_threshold;
      SeekBar sb6932AlarmSettingsThreshold = ViewBindings.findChildViewById(rootView, id);
      if (sb6932AlarmSettingsThreshold == null) {
        break missingId;
      }

      id = ViewIds.swb_6932_alarm_settings_open;
      SwitchButton swb6932AlarmSettingsOpen = ViewBindings.findChildViewById(rootView, id);
      if (swb6932AlarmSettingsOpen == null) {
        break missingId;
      }

      id = ViewIds.tv_6932_alarm_settings_duration;
      TextView tv6932AlarmSettingsDuration = ViewBindings.findChildViewById(rootView, id);
      if (tv6932AlarmSettingsDuration == null) {
        break missingId;
      }

      id = ViewIds.tv_6932_alarm_settings_save;
      TextView tv6932AlarmSettingsSave = ViewBindings.findChildViewById(rootView, id);
      if (tv6932AlarmSettingsSave == null) {
        break missingId;
      }

      id = ViewIds.tv_6932_alarm_settings_threshold_value;
      TextView tv6932AlarmSettingsThresholdValue = ViewBindings.findChildViewById(rootView, id);
      if (tv6932AlarmSettingsThresholdValue == null) {
        break missingId;
      }

      id = ViewIds.tv_6932_alarm_settings_tone;
      TextView tv6932AlarmSettingsTone = ViewBindings.findChildViewById(rootView, id);
      if (tv6932AlarmSettingsTone == null) {
        break missingId;
      }

      // The cast of rootView assumes a LinearLayout root. Another root type throws
      // ClassCastException, but only after all ten lookups have already passed.
      return new FragmentDevice6932AlarmSettingsBinding((LinearLayout) rootView,
          iv6932AlarmSettingsBack, rl6932AlarmSettingsDuration, rl6932AlarmSettingsOpen,
          rl6932AlarmSettingsTone, sb6932AlarmSettingsThreshold, swb6932AlarmSettingsOpen,
          tv6932AlarmSettingsDuration, tv6932AlarmSettingsSave, tv6932AlarmSettingsThresholdValue,
          tv6932AlarmSettingsTone);
    }
    // For example, if only sb_6932_alarm_settings_threshold is absent, the first four lookups pass
    // and id holds the SeekBar id. getResourceName then yields its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
