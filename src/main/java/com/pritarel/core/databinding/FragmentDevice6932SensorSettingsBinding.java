/*
 * Holds the sensor settings layout of the 6932 device: a back ImageView, five SeekBars and five
 * TextViews whose names pair them by quantity, such as HCHO bias and calibration, PM2.5 bias and
 * calibration, and temperature bias. The class only finds and stores these views; it does not read
 * or set the bars' progress or copy it into the text views. inflate and bind follow the same
 * sequence as the other bindings, with 11 child ids checked before construction.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Typed handle to the views of fragmentDevice6932SensorSettings. It is built only by bind, so every field is non-null.
 */
public final class FragmentDevice6932SensorSettingsBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot; bind casts its argument to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Platform SeekBar; its range and starting progress come from the layout or from callers, not
   * from this binding.
   */
  @NonNull
  public final SeekBar sb6932SensorSettingsHchoBias;

  @NonNull
  public final SeekBar sb6932SensorSettingsHchoCalibration;

  @NonNull
  public final SeekBar sb6932SensorSettingsPm25Bias;

  @NonNull
  public final SeekBar sb6932SensorSettingsPm25Calibration;

  @NonNull
  public final SeekBar sb6932SensorSettingsTempBias;

  /**
   * TextView whose name matches sb6932SensorSettingsHchoBias; the binding does not link the two,
   * so keeping the text in step with the bar is up to callers.
   */
  @NonNull
  public final TextView tv6932SensorSettingsHchoBias;

  @NonNull
  public final TextView tv6932SensorSettingsHchoCalibration;

  @NonNull
  public final TextView tv6932SensorSettingsPm25Bias;

  @NonNull
  public final TextView tv6932SensorSettingsPm25Calibration;

  @NonNull
  public final TextView tv6932SensorSettingsTempBias;

  /**
   * Reachable only through bind; five SeekBars and five TextViews share types, so a swapped
   * argument would compile yet bind the wrong pair.
   */
  private FragmentDevice6932SensorSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull SeekBar sb6932SensorSettingsHchoBias, @NonNull SeekBar sb6932SensorSettingsHchoCalibration, @NonNull SeekBar sb6932SensorSettingsPm25Bias, @NonNull SeekBar sb6932SensorSettingsPm25Calibration, @NonNull SeekBar sb6932SensorSettingsTempBias, @NonNull TextView tv6932SensorSettingsHchoBias, @NonNull TextView tv6932SensorSettingsHchoCalibration, @NonNull TextView tv6932SensorSettingsPm25Bias, @NonNull TextView tv6932SensorSettingsPm25Calibration, @NonNull TextView tv6932SensorSettingsTempBias) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.sb6932SensorSettingsHchoBias = sb6932SensorSettingsHchoBias;
    this.sb6932SensorSettingsHchoCalibration = sb6932SensorSettingsHchoCalibration;
    this.sb6932SensorSettingsPm25Bias = sb6932SensorSettingsPm25Bias;
    this.sb6932SensorSettingsPm25Calibration = sb6932SensorSettingsPm25Calibration;
    this.sb6932SensorSettingsTempBias = sb6932SensorSettingsTempBias;
    this.tv6932SensorSettingsHchoBias = tv6932SensorSettingsHchoBias;
    this.tv6932SensorSettingsHchoCalibration = tv6932SensorSettingsHchoCalibration;
    this.tv6932SensorSettingsPm25Bias = tv6932SensorSettingsPm25Bias;
    this.tv6932SensorSettingsPm25Calibration = tv6932SensorSettingsPm25Calibration;
    this.tv6932SensorSettingsTempBias = tv6932SensorSettingsTempBias;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same view bind received, even when inflate has also attached it to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentDevice6932SensorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so XML layout params on the root stay unapplied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice6932SensorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout root, which bind needs, while parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.fragment_device6932_sensor_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind follows the attach, so on a missing view the root stays added to parent when the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentDevice6932SensorSettingsBinding bind(@NonNull View rootView) {
    // Keeps the id under lookup so the failure path can report it.
    int id;
    // The first null lookup breaks out of this block; later ids are not checked.
    missingId: {
      id = ViewIds.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // findChildViewById is generic, so this assignment casts to SeekBar; a different class at
      // this id throws ClassCastException.
      id = ViewIds.sb6932SensorSettingsHchoBias;
      SeekBar sb6932SensorSettingsHchoBias = ViewBindings.findChildViewById(rootView, id);
      if (sb6932SensorSettingsHchoBias == null) {
        break missingId;
      }

      id = ViewIds.sb6932SensorSettingsHchoCalibration;
      SeekBar sb6932SensorSettingsHchoCalibration = ViewBindings.findChildViewById(rootView, id);
      if (sb6932SensorSettingsHchoCalibration == null) {
        break missingId;
      }

      id = ViewIds.sb6932SensorSettingsPm25Bias;
      SeekBar sb6932SensorSettingsPm25Bias = ViewBindings.findChildViewById(rootView, id);
      if (sb6932SensorSettingsPm25Bias == null) {
        break missingId;
      }

      id = ViewIds.sb6932SensorSettingsPm25Calibration;
      SeekBar sb6932SensorSettingsPm25Calibration = ViewBindings.findChildViewById(rootView, id);
      if (sb6932SensorSettingsPm25Calibration == null) {
        break missingId;
      }

      id = ViewIds.sb6932SensorSettingsTempBias;
      SeekBar sb6932SensorSettingsTempBias = ViewBindings.findChildViewById(rootView, id);
      if (sb6932SensorSettingsTempBias == null) {
        break missingId;
      }

      id = ViewIds.tv6932SensorSettingsHchoBias;
      TextView tv6932SensorSettingsHchoBias = ViewBindings.findChildViewById(rootView, id);
      if (tv6932SensorSettingsHchoBias == null) {
        break missingId;
      }

      id = ViewIds.tv6932SensorSettingsHchoCalibration;
      TextView tv6932SensorSettingsHchoCalibration = ViewBindings.findChildViewById(rootView, id);
      if (tv6932SensorSettingsHchoCalibration == null) {
        break missingId;
      }

      id = ViewIds.tv6932SensorSettingsPm25Bias;
      TextView tv6932SensorSettingsPm25Bias = ViewBindings.findChildViewById(rootView, id);
      if (tv6932SensorSettingsPm25Bias == null) {
        break missingId;
      }

      id = ViewIds.tv6932SensorSettingsPm25Calibration;
      TextView tv6932SensorSettingsPm25Calibration = ViewBindings.findChildViewById(rootView, id);
      if (tv6932SensorSettingsPm25Calibration == null) {
        break missingId;
      }

      // Final lookup; reaching the return means all 11 child ids were found.
      id = ViewIds.tv6932SensorSettingsTempBias;
      TextView tv6932SensorSettingsTempBias = ViewBindings.findChildViewById(rootView, id);
      if (tv6932SensorSettingsTempBias == null) {
        break missingId;
      }

      // The LinearLayout cast of rootView happens only here, after every child lookup has passed.
      return new FragmentDevice6932SensorSettingsBinding((LinearLayout) rootView, backButton, sb6932SensorSettingsHchoBias, sb6932SensorSettingsHchoCalibration, sb6932SensorSettingsPm25Bias, sb6932SensorSettingsPm25Calibration, sb6932SensorSettingsTempBias, tv6932SensorSettingsHchoBias, tv6932SensorSettingsHchoCalibration, tv6932SensorSettingsPm25Bias, tv6932SensorSettingsPm25Calibration, tv6932SensorSettingsTempBias);
    }
    // If backButton and the HCHO bars are found but sb6932SensorSettingsPm25Bias is not, id is
    // that constant and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before construction, so no binding with missing views can exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
