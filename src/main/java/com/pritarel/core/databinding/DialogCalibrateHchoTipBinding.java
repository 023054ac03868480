/*
 * Binds the formaldehyde-calibration tip dialog layout to typed fields for its confirm button,
 * cancel icon, picture, tip text and title. Either inflate overload creates the tree and hands it
 * to bind, or callers pass an existing tree straight to bind. bind checks the five ids one after
 * another and builds a binding only when all are present, so no field of a returned object is
 * null.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * The private constructor means bind is the only factory, and it runs only after every view has
 * been found.
 */
public final class DialogCalibrateHchoTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCalibrateSensorConfirm;

  @NonNull
  public final ImageView ivCalibrateSensorCancel;

  @NonNull
  public final ImageView ivCalibrateSensorTipPic;

  @NonNull
  public final TextView tvCalibrateSensorTip;

  @NonNull
  public final TextView tvCalibrateSensorTitle;

  private DialogCalibrateHchoTipBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnCalibrateSensorConfirm, @NonNull ImageView ivCalibrateSensorCancel,
      @NonNull ImageView ivCalibrateSensorTipPic, @NonNull TextView tvCalibrateSensorTip,
      @NonNull TextView tvCalibrateSensorTitle) {
    this.rootView = rootView;
    this.btnCalibrateSensorConfirm = btnCalibrateSensorConfirm;
    this.ivCalibrateSensorCancel = ivCalibrateSensorCancel;
    this.ivCalibrateSensorTipPic = ivCalibrateSensorTipPic;
    this.tvCalibrateSensorTip = tvCalibrateSensorTip;
    this.tvCalibrateSensorTitle = tvCalibrateSensorTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalibrateHchoTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalibrateHchoTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for it. Attaching is
    // forced off here and done by hand just below.
    View root = inflater.inflate(R.layout.dialog_calibrate_hcho_tip, parent, false);
    // A true flag needs a non-null parent, since addView is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalibrateHchoTipBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns each missing view into a jump to the error path, with id left
    // holding the lookup that failed.
    missingId: {
      id = ViewIds.btnCalibrateSensorConfirm;
      Button btnCalibrateSensorConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnCalibrateSensorConfirm == null) {
        break missingId;
      }

      id = ViewIds.ivCalibrateSensorCancel;
      ImageView ivCalibrateSensorCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCalibrateSensorCancel == null) {
        break missingId;
      }

      id = ViewIds.ivCalibrateSensorTipPic;
      ImageView ivCalibrateSensorTipPic = ViewBindings.findChildViewById(rootView, id);
      if (ivCalibrateSensorTipPic == null) {
        break missingId;
      }

      id = ViewIds.tvCalibrateSensorTip;
      TextView tvCalibrateSensorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibrateSensorTip == null) {
        break missingId;
      }

      id = ViewIds.tvCalibrateSensorTitle;
      TextView tvCalibrateSensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibrateSensorTitle == null) {
        break missingId;
      }

      // This cast is reached only when all five lookups succeed; a non-FrameLayout root throws
      // ClassCastException here.
      return new DialogCalibrateHchoTipBinding((FrameLayout) rootView, btnCalibrateSensorConfirm,
          ivCalibrateSensorCancel, ivCalibrateSensorTipPic, tvCalibrateSensorTip,
          tvCalibrateSensorTitle);
    }
    // The resource name makes the message readable. If the picture is absent, id still holds
    // ViewIds.ivCalibrateSensorTipPic, so that name is reported and the title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
