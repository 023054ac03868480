/*
 * Binds the high-temperature tip dialog layout to typed fields for its two buttons, close icon,
 * tip text and title. The inflate overloads create the tree and delegate to bind, and bind can
 * also wrap a tree inflated elsewhere. bind looks up the five ids in order and returns a binding
 * only when none is missing, so every field is non-null afterwards.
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
 * Built only through bind, since the constructor is private, and only after every view has been
 * found.
 */
public final class DialogDevice8651HighTempTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnHighTempCancel;

  @NonNull
  public final Button btnHighTempConfirm;

  @NonNull
  public final ImageView ivHighTempCancel;

  @NonNull
  public final TextView tvHighTempTip;

  @NonNull
  public final TextView tvHighTempTitle;

  private DialogDevice8651HighTempTipBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnHighTempCancel, @NonNull Button btnHighTempConfirm,
      @NonNull ImageView ivHighTempCancel, @NonNull TextView tvHighTempTip,
      @NonNull TextView tvHighTempTitle) {
    this.rootView = rootView;
    this.btnHighTempCancel = btnHighTempCancel;
    this.btnHighTempConfirm = btnHighTempConfirm;
    this.ivHighTempCancel = ivHighTempCancel;
    this.tvHighTempTip = tvHighTempTip;
    this.tvHighTempTitle = tvHighTempTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDevice8651HighTempTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDevice8651HighTempTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the inflater create matching layout params, while attach stays
    // false so adding happens only in the step below.
    View root = inflater.inflate(R.layout.dialog_device8651_high_temp_tip, parent, false);
    // A true flag calls addView on parent directly, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDevice8651HighTempTipBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block, skipping construction, with id still
    // naming the view that was not found.
    missingId: {
      id = ViewIds.btnHighTempCancel;
      Button btnHighTempCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnHighTempCancel == null) {
        break missingId;
      }

      id = ViewIds.btnHighTempConfirm;
      Button btnHighTempConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnHighTempConfirm == null) {
        break missingId;
      }

      id = ViewIds.ivHighTempCancel;
      ImageView ivHighTempCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivHighTempCancel == null) {
        break missingId;
      }

      id = ViewIds.tvHighTempTip;
      TextView tvHighTempTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHighTempTip == null) {
        break missingId;
      }

      id = ViewIds.tvHighTempTitle;
      TextView tvHighTempTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHighTempTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new DialogDevice8651HighTempTipBinding((FrameLayout) rootView, btnHighTempCancel,
          btnHighTempConfirm, ivHighTempCancel, tvHighTempTip, tvHighTempTitle);
    }
    // If the confirm button is absent, id equals ViewIds.btnHighTempConfirm, that name appears in
    // the message, and the icon and text views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
