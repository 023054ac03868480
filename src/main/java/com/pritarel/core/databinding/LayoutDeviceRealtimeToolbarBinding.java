/*
 * Wraps an inflated layout_device_realtime_toolbar layout: an AppBarLayout root and five children
 * found by id, a Toolbar, a TextView and three ImageViews. inflate() builds the tree unattached,
 * optionally adds it to a parent, and passes it to bind(). bind() takes the root by cast and then
 * checks the five children in order, throwing a NullPointerException that names the first id it
 * cannot find.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Typed references to the views of R.layout.layout_device_realtime_toolbar. The AppBarLayout root is
 * exposed both as getRoot() and as ablDeviceRealtime, so the two are the same object.
 */
public final class LayoutDeviceRealtimeToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout ablDeviceRealtime;

  @NonNull
  public final ImageView ivDeviceRealtimeBack;

  @NonNull
  public final ImageView ivDeviceRealtimeBattery;

  @NonNull
  public final ImageView ivDeviceRealtimeConnectState;

  @NonNull
  public final Toolbar tbDeviceRealtime;

  @NonNull
  public final TextView tvDeviceRealtimeTitle;

  /**
   * Only bind() calls this, with the same AppBarLayout passed as both rootView and
   * ablDeviceRealtime.
   */
  private LayoutDeviceRealtimeToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout ablDeviceRealtime, @NonNull ImageView ivDeviceRealtimeBack,
      @NonNull ImageView ivDeviceRealtimeBattery,
      @NonNull ImageView ivDeviceRealtimeConnectState, @NonNull Toolbar tbDeviceRealtime,
      @NonNull TextView tvDeviceRealtimeTitle) {
    this.rootView = rootView;
    this.ablDeviceRealtime = ablDeviceRealtime;
    this.ivDeviceRealtimeBack = ivDeviceRealtimeBack;
    this.ivDeviceRealtimeBattery = ivDeviceRealtimeBattery;
    this.ivDeviceRealtimeConnectState = ivDeviceRealtimeConnectState;
    this.tbDeviceRealtime = tbDeviceRealtime;
    this.tvDeviceRealtimeTitle = tvDeviceRealtimeTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceRealtimeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container and the
    // result is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceRealtimeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent rather than the AppBarLayout, so
    // attaching is deferred to addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_device_realtime_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceRealtimeToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up because ViewBindings.findChildViewById searches
      // only below the view it is given. A root of another type fails here with ClassCastException
      // before any lookup.
      AppBarLayout ablDeviceRealtime = (AppBarLayout) rootView;

      // Each step sets id before its lookup, so a break leaves the failing id behind. A layout
      // missing both ivDeviceRealtimeBattery and tvDeviceRealtimeTitle reports only
      // ivDeviceRealtimeBattery, since it is checked first.
      id = ViewIds.ivDeviceRealtimeBack;
      ImageView ivDeviceRealtimeBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceRealtimeBack == null) {
        break missingId;
      }

      id = ViewIds.ivDeviceRealtimeBattery;
      ImageView ivDeviceRealtimeBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceRealtimeBattery == null) {
        break missingId;
      }

      id = ViewIds.ivDeviceRealtimeConnectState;
      ImageView ivDeviceRealtimeConnectState = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceRealtimeConnectState == null) {
        break missingId;
      }

      id = ViewIds.tbDeviceRealtime;
      Toolbar tbDeviceRealtime = ViewBindings.findChildViewById(rootView, id);
      if (tbDeviceRealtime == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceRealtimeTitle;
      TextView tvDeviceRealtimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceRealtimeTitle == null) {
        break missingId;
      }

      return new LayoutDeviceRealtimeToolbarBinding((AppBarLayout) rootView, ablDeviceRealtime,
          ivDeviceRealtimeBack, ivDeviceRealtimeBattery, ivDeviceRealtimeConnectState,
          tbDeviceRealtime, tvDeviceRealtimeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
