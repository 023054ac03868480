/*
 * Binds the fragment_device8615s_realtime layout: a LinearLayout root plus thirteen children,
 * namely four ImageViews, a ProgressBar, one plain View and seven TextViews. Callers get an
 * instance from either inflate overload, or by passing an already inflated root to bind. bind
 * resolves the ids in a fixed order and either builds the binding with every field set or throws,
 * naming the first id it could not find. tvChangeWaterPeriod and tvCleanlinessPercent use the same
 * ViewIds constants as in FragmentDevice8615RealtimeBinding, but each binding searches only under
 * its own root.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_device8615s_realtime.
 */
public final class FragmentDevice8615sRealtimeBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from bind's argument after a cast, so the layout's top view must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv8615sRealtimeLeftSwitch;

  @NonNull
  public final ImageView iv8615sWifiRealtimeBack;

  @NonNull
  public final ImageView iv8615sWifiRealtimeBattery;

  @NonNull
  public final ImageView iv8615sWifiRealtimeConnectState;

  @NonNull
  public final ProgressBar pb8615sPumpClean;

  /**
   * Declared as View rather than a widget class, so bind accepts any view with this id, and
   * callers must cast for widget-specific calls.
   */
  @NonNull
  public final View timingSettingsButton;

  @NonNull
  public final TextView tv8615sPumpChangeWaterDay;

  @NonNull
  public final TextView tv8615sPumpChangeWaterReset;

  @NonNull
  public final TextView tv8615sPumpChangeWaterTips;

  @NonNull
  public final TextView tv8615sRealtimeLeftLastRunRecord;

  @NonNull
  public final TextView tv8615sWifiRealtimeTitle;

  @NonNull
  public final TextView tvChangeWaterPeriod;

  @NonNull
  public final TextView tvCleanlinessPercent;

  /**
   * Private, so instances exist only after bind has checked all thirteen lookups; the argument
   * order must match bind's call exactly, because same-typed parameters can be swapped without a
   * compile error.
   */
  private FragmentDevice8615sRealtimeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iv8615sRealtimeLeftSwitch,
      @NonNull ImageView iv8615sWifiRealtimeBack,
      @NonNull ImageView iv8615sWifiRealtimeBattery,
      @NonNull ImageView iv8615sWifiRealtimeConnectState,
      @NonNull ProgressBar pb8615sPumpClean,
      @NonNull View timingSettingsButton,
      @NonNull TextView tv8615sPumpChangeWaterDay,
      @NonNull TextView tv8615sPumpChangeWaterReset,
      @NonNull TextView tv8615sPumpChangeWaterTips,
      @NonNull TextView tv8615sRealtimeLeftLastRunRecord,
      @NonNull TextView tv8615sWifiRealtimeTitle,
      @NonNull TextView tvChangeWaterPeriod,
      @NonNull TextView tvCleanlinessPercent) {
    this.rootView = rootView;
    this.iv8615sRealtimeLeftSwitch = iv8615sRealtimeLeftSwitch;
    this.iv8615sWifiRealtimeBack = iv8615sWifiRealtimeBack;
    this.iv8615sWifiRealtimeBattery = iv8615sWifiRealtimeBattery;
    this.iv8615sWifiRealtimeConnectState = iv8615sWifiRealtimeConnectState;
    this.pb8615sPumpClean = pb8615sPumpClean;
    this.timingSettingsButton = timingSettingsButton;
    this.tv8615sPumpChangeWaterDay = tv8615sPumpChangeWaterDay;
    this.tv8615sPumpChangeWaterReset = tv8615sPumpChangeWaterReset;
    this.tv8615sPumpChangeWaterTips = tv8615sPumpChangeWaterTips;
    this.tv8615sRealtimeLeftLastRunRecord = tv8615sRealtimeLeftLastRunRecord;
    this.tv8615sWifiRealtimeTitle = tv8615sWifiRealtimeTitle;
    this.tvChangeWaterPeriod = tvChangeWaterPeriod;
    this.tvCleanlinessPercent = tvCleanlinessPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8615sRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8615sRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, letting the parent
    // provide layout params while addView does the attaching; a true flag with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.fragment_device8615s_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, as long as it is a LinearLayout with all thirteen ids
   * among the views under it.
   */
  @NonNull
  public static FragmentDevice8615sRealtimeBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the return to the shared throw below, with id
    // still holding the id that failed; e.g. a missing timingSettingsButton stops the search at
    // the sixth lookup, so the seven TextViews are never looked up.
    missingId: {
      id = ViewIds.iv8615sRealtimeLeftSwitch;
      ImageView iv8615sRealtimeLeftSwitch = ViewBindings.findChildViewById(rootView, id);
      if (iv8615sRealtimeLeftSwitch == null) {
        break missingId;
      }

      id = ViewIds.iv8615sWifiRealtimeBack;
      ImageView iv8615sWifiRealtimeBack = ViewBindings.findChildViewById(rootView, id);
      if (iv8615sWifiRealtimeBack == null) {
        break missingId;
      }

      id = ViewIds.iv8615sWifiRealtimeBattery;
      ImageView iv8615sWifiRealtimeBattery = ViewBindings.findChildViewById(rootView, id);
      if (iv8615sWifiRealtimeBattery == null) {
        break missingId;
      }

      id = ViewIds.iv8615sWifiRealtimeConnectState;
      ImageView iv8615sWifiRealtimeConnectState = ViewBindings.findChildViewById(rootView, id);
      if (iv8615sWifiRealtimeConnectState == null) {
        break missingId;
      }

      id = ViewIds.pb8615sPumpClean;
      // The generic lookup is cast to ProgressBar on assignment, so a view with this id of another
      // class throws ClassCastException here instead of taking the missing-view path.
      ProgressBar pb8615sPumpClean = ViewBindings.findChildViewById(rootView, id);
      if (pb8615sPumpClean == null) {
        break missingId;
      }

      id = ViewIds.timingSettingsButton;
      View timingSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (timingSettingsButton == null) {
        break missingId;
      }

      id = ViewIds.tv8615sPumpChangeWaterDay;
      TextView tv8615sPumpChangeWaterDay = ViewBindings.findChildViewById(rootView, id);
      if (tv8615sPumpChangeWaterDay == null) {
        break missingId;
      }

      id = ViewIds.tv8615sPumpChangeWaterReset;
      TextView tv8615sPumpChangeWaterReset = ViewBindings.findChildViewById(rootView, id);
      if (tv8615sPumpChangeWaterReset == null) {
        break missingId;
      }

      id = ViewIds.tv8615sPumpChangeWaterTips;
      TextView tv8615sPumpChangeWaterTips = ViewBindings.findChildViewById(rootView, id);
      if (tv8615sPumpChangeWaterTips == null) {
        break missingId;
      }

      id = ViewIds.tv8615sRealtimeLeftLastRunRecord;
      TextView tv8615sRealtimeLeftLastRunRecord = ViewBindings.findChildViewById(rootView, id);
      if (tv8615sRealtimeLeftLastRunRecord == null) {
        break missingId;
      }

      id = ViewIds.tv8615sWifiRealtimeTitle;
      TextView tv8615sWifiRealtimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv8615sWifiRealtimeTitle == null) {
        break missingId;
      }

      id = ViewIds.tvChangeWaterPeriod;
      TextView tvChangeWaterPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeWaterPeriod == null) {
        break missingId;
      }

      id = ViewIds.tvCleanlinessPercent;
      TextView tvCleanlinessPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanlinessPercent == null) {
        break missingId;
      }

      return new FragmentDevice8615sRealtimeBinding((LinearLayout) rootView, iv8615sRealtimeLeftSwitch, iv8615sWifiRealtimeBack, iv8615sWifiRealtimeBattery, iv8615sWifiRealtimeConnectState, pb8615sPumpClean, timingSettingsButton, tv8615sPumpChangeWaterDay, tv8615sPumpChangeWaterReset, tv8615sPumpChangeWaterTips, tv8615sRealtimeLeftLastRunRecord, tv8615sWifiRealtimeTitle, tvChangeWaterPeriod, tvCleanlinessPercent);
    }
    // Only reached after a break; the resource name of id is appended to the message so the
    // exception names the view by its id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
