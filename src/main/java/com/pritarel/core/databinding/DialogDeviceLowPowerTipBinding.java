/*
 * Exposes the low-power tip dialog layout's confirm button, cancel icon, tip image, tip text and
 * title as typed fields. The inflate overloads build the tree and pass it to bind, or callers can
 * bind an existing tree. bind resolves each id in a fixed order and throws at the first one
 * missing, so a returned binding never holds a null field.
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
 * The private constructor leaves bind as the only factory, and bind calls it only after every
 * lookup succeeds.
 */
public final class DialogDeviceLowPowerTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLowPowerConfirm;

  @NonNull
  public final ImageView ivLowPowerCancel;

  @NonNull
  public final ImageView ivLowPowerTip;

  @NonNull
  public final TextView tvLowPowerTip;

  @NonNull
  public final TextView tvLowPowerTitle;

  private DialogDeviceLowPowerTipBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnLowPowerConfirm, @NonNull ImageView ivLowPowerCancel,
      @NonNull ImageView ivLowPowerTip, @NonNull TextView tvLowPowerTip,
      @NonNull TextView tvLowPowerTitle) {
    this.rootView = rootView;
    this.btnLowPowerConfirm = btnLowPowerConfirm;
    this.ivLowPowerCancel = ivLowPowerCancel;
    this.ivLowPowerTip = ivLowPowerTip;
    this.tvLowPowerTip = tvLowPowerTip;
    this.tvLowPowerTitle = tvLowPowerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceLowPowerTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceLowPowerTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater the right layout params, while attach is forced off and
    // handled explicitly below.
    View root = inflater.inflate(R.layout.dialog_device_low_power_tip, parent, false);
    // With the flag true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceLowPowerTipBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and leaves in id the id whose view was
    // not found.
    missingId: {
      id = ViewIds.btnLowPowerConfirm;
      Button btnLowPowerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnLowPowerConfirm == null) {
        break missingId;
      }

      id = ViewIds.ivLowPowerCancel;
      ImageView ivLowPowerCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivLowPowerCancel == null) {
        break missingId;
      }

      id = ViewIds.ivLowPowerTip;
      ImageView ivLowPowerTip = ViewBindings.findChildViewById(rootView, id);
      if (ivLowPowerTip == null) {
        break missingId;
      }

      id = ViewIds.tvLowPowerTip;
      TextView tvLowPowerTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPowerTip == null) {
        break missingId;
      }

      id = ViewIds.tvLowPowerTitle;
      TextView tvLowPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPowerTitle == null) {
        break missingId;
      }

      // Runs only once all five children were found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new DialogDeviceLowPowerTipBinding((FrameLayout) rootView, btnLowPowerConfirm,
          ivLowPowerCancel, ivLowPowerTip, tvLowPowerTip, tvLowPowerTitle);
    }
    // If the tip image is missing, id still equals ViewIds.ivLowPowerTip, so the message names it
    // and the two text views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
