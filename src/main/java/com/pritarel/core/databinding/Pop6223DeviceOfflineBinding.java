/*
 * Binds the device offline popup layout: a FrameLayout root with two Buttons, two ImageViews and
 * two TextViews. Both inflate overloads end in bind, which resolves the six children by ID in
 * declaration order and returns a binding only when all six are present. Any missing child aborts
 * with a NullPointerException whose message carries the resource name of the first ID that was not
 * found.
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

public final class Pop6223DeviceOfflineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button bt6013OfflineReConnect;

  @NonNull
  public final Button bt6223OfflineFinish;

  @NonNull
  public final ImageView iv6223OfflineBack;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView tv6223OfflineMsg;

  @NonNull
  public final TextView tvTitle;

  private Pop6223DeviceOfflineBinding(@NonNull FrameLayout rootView,
      @NonNull Button bt6013OfflineReConnect, @NonNull Button bt6223OfflineFinish,
      @NonNull ImageView iv6223OfflineBack, @NonNull ImageView ivTip,
      @NonNull TextView tv6223OfflineMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bt6013OfflineReConnect = bt6013OfflineReConnect;
    this.bt6223OfflineFinish = bt6223OfflineFinish;
    this.iv6223OfflineBack = iv6223OfflineBack;
    this.ivTip = ivTip;
    this.tv6223OfflineMsg = tv6223OfflineMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pop6223DeviceOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pop6223DeviceOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the popup's own root for bind; the explicit addView
    // afterwards requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop6223_device_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pop6223DeviceOfflineBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.bt6013OfflineReConnect;
      Button bt6013OfflineReConnect = ViewBindings.findChildViewById(rootView, id);
      if (bt6013OfflineReConnect == null) {
        break missingId;
      }

      id = ViewIds.bt6223OfflineFinish;
      Button bt6223OfflineFinish = ViewBindings.findChildViewById(rootView, id);
      if (bt6223OfflineFinish == null) {
        break missingId;
      }

      id = ViewIds.iv6223OfflineBack;
      ImageView iv6223OfflineBack = ViewBindings.findChildViewById(rootView, id);
      if (iv6223OfflineBack == null) {
        break missingId;
      }

      // The plain ID is searched only under this root, so a view with the same ID elsewhere in the
      // window is not picked up.
      id = ViewIds.ivTip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = ViewIds.tv6223OfflineMsg;
      TextView tv6223OfflineMsg = ViewBindings.findChildViewById(rootView, id);
      if (tv6223OfflineMsg == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails with ClassCastException here, after all lookups
      // have passed.
      return new Pop6223DeviceOfflineBinding((FrameLayout) rootView, bt6013OfflineReConnect,
          bt6223OfflineFinish, iv6223OfflineBack, ivTip, tv6223OfflineMsg, tvTitle);
    }
    // Holds whichever of the six IDs was assigned last before the break; for example, ivTip when
    // both buttons and the back icon were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
