/*
 * Maps the fragment_device8615_realtime layout onto sixteen typed child references under a
 * LinearLayout root: five ImageViews, a ProgressBar, two plain Views and eight TextViews. Both
 * inflate overloads end in bind, which walks the sixteen ids in a fixed order and leaves the
 * labeled block at the first lookup that returns null. It then throws with that id's resource
 * name. Only when every lookup succeeds does it call the private constructor, so callers can read
 * any final field without null checks.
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
 * Binding for R.layout.fragment_device8615_realtime.
 */
public final class FragmentDevice8615RealtimeBinding implements ViewBinding {
  /**
   * Holds the same object that bind received, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv8615RealtimeLeftSwitch;

  @NonNull
  public final ImageView iv8615RealtimeRightSwitch;

  @NonNull
  public final ImageView iv8615WifiRealtimeBack;

  @NonNull
  public final ImageView iv8615WifiRealtimeBattery;

  @NonNull
  public final ImageView iv8615WifiRealtimeConnectState;

  /**
   * Typed as plain View, so bind accepts any view class under this id, and callers must cast to
   * reach widget-specific methods; the same holds for rightTimingSettings.
   */
  @NonNull
  public final View leftTimingSettings;

  /**
   * bind assigns its lookup straight to ProgressBar, so a view with this id of another class
   * throws ClassCastException inside bind instead of being reported as missing.
   */
  @NonNull
  public final ProgressBar pb8615PumpClean;

  @NonNull
  public final View rightTimingSettings;

  @NonNull
  public final TextView tv8615PumpChangeWaterDay;

  @NonNull
  public final TextView tv8615PumpChangeWaterReset;

  @NonNull
  public final TextView tv8615PumpChangeWaterTips;

  @NonNull
  public final TextView tv8615RealtimeLeftLastRunRecord;

  @NonNull
  public final TextView tv8615RealtimeRightLastRunRecord;

  @NonNull
  public final TextView tv8615WifiRealtimeTitle;

  @NonNull
  public final TextView tvChangeWaterPeriod;

  @NonNull
  public final TextView tvCleanlinessPercent;

  /**
   * Takes seventeen references in the exact order bind passes them; because several share a type,
   * swapping two arguments of the same type would compile and wire the wrong views.
   */
  private FragmentDevice8615RealtimeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iv8615RealtimeLeftSwitch,
      @NonNull ImageView iv8615RealtimeRightSwitch,
      @NonNull ImageView iv8615WifiRealtimeBack,
      @NonNull ImageView iv8615WifiRealtimeBattery,
      @NonNull ImageView iv8615WifiRealtimeConnectState,
      @NonNull View leftTimingSettings,
      @NonNull ProgressBar pb8615PumpClean,
      @NonNull View rightTimingSettings,
      @NonNull TextView tv8615PumpChangeWaterDay,
      @NonNull TextView tv8615PumpChangeWaterReset,
      @NonNull TextView tv8615PumpChangeWaterTips,
      @NonNull TextView tv8615RealtimeLeftLastRunRecord,
      @NonNull TextView tv8615RealtimeRightLastRunRecord,
      @NonNull TextView tv8615WifiRealtimeTitle,
      @NonNull TextView tvChangeWaterPeriod,
      @NonNull TextView tvCleanlinessPercent) {
    this.rootView = rootView;
    this.iv8615RealtimeLeftSwitch = iv8615RealtimeLeftSwitch;
    this.iv8615RealtimeRightSwitch = iv8615RealtimeRightSwitch;
    this.iv8615WifiRealtimeBack = iv8615WifiRealtimeBack;
    this.iv8615WifiRealtimeBattery = iv8615WifiRealtimeBattery;
    this.iv8615WifiRealtimeConnectState = iv8615WifiRealtimeConnectState;
    this.leftTimingSettings = leftTimingSettings;
    this.pb8615PumpClean = pb8615PumpClean;
    this.rightTimingSettings = rightTimingSettings;
    this.tv8615PumpChangeWaterDay = tv8615PumpChangeWaterDay;
    this.tv8615PumpChangeWaterReset = tv8615PumpChangeWaterReset;
    this.tv8615PumpChangeWaterTips = tv8615PumpChangeWaterTips;
    this.tv8615RealtimeLeftLastRunRecord = tv8615RealtimeLeftLastRunRecord;
    this.tv8615RealtimeRightLastRunRecord = tv8615RealtimeRightLastRunRecord;
    this.tv8615WifiRealtimeTitle = tv8615WifiRealtimeTitle;
    this.tvChangeWaterPeriod = tvChangeWaterPeriod;
    this.tvCleanlinessPercent = tvCleanlinessPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static FragmentDevice8615RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8615RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only to build layout params, with attachment left to the following
    // addView; if attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_device8615_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8615RealtimeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id into id first, so the code after this block knows which view was
    // absent; e.g. if the five ImageViews are found but leftTimingSettings is not, id holds
    // ViewIds.leftTimingSettings when the break runs, and all later lookups are skipped.
    missingId: {
      id = ViewIds.iv8615RealtimeLeftSwitch;
      // findChildViewById is generic and infers ImageView here, so the cast happens on assignment;
      // a null result means no view with this id was found under rootView.
      ImageView iv8615RealtimeLeftSwitch = ViewBindings.findChildViewById(rootView, id);
      if (iv8615RealtimeLeftSwitch == null) {
        break missingId;
      }

      id = ViewIds.iv8615RealtimeRightSwitch;
      ImageView iv8615RealtimeRightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (iv8615RealtimeRightSwitch == null) {
        break missingId;
      }

      id = ViewIds.iv8615WifiRealtimeBack;
      ImageView iv8615WifiRealtimeBack = ViewBindings.findChildViewById(rootView, id);
      if (iv8615WifiRealtimeBack == null) {
        break missingId;
      }

      id = ViewIds.iv8615WifiRealtimeBattery;
      ImageView iv8615WifiRealtimeBattery = ViewBindings.findChildViewById(rootView, id);
      if (iv8615WifiRealtimeBattery == null) {
        break missingId;
      }

      id = ViewIds.iv8615WifiRealtimeConnectState;
      ImageView iv8615WifiRealtimeConnectState = ViewBindings.findChildViewById(rootView, id);
      if (iv8615WifiRealtimeConnectState == null) {
        break missingId;
      }

      id = ViewIds.leftTimingSettings;
      View leftTimingSettings = ViewBindings.findChildViewById(rootView, id);
      if (leftTimingSettings == null) {
        break missingId;
      }

      id = ViewIds.pb8615PumpClean;
      ProgressBar pb8615PumpClean = ViewBindings.findChildViewById(rootView, id);
      if (pb8615PumpClean == null) {
        break missingId;
      }

      id = ViewIds.rightTimingSettings;
      View rightTimingSettings = ViewBindings.findChildViewById(rootView, id);
      if (rightTimingSettings == null) {
        break missingId;
      }

      id = ViewIds.tv8615PumpChangeWaterDay;
      TextView tv8615PumpChangeWaterDay = ViewBindings.findChildViewById(rootView, id);
      if (tv8615PumpChangeWaterDay == null) {
        break missingId;
      }

      id = ViewIds.tv8615PumpChangeWaterReset;
      TextView tv8615PumpChangeWaterReset = ViewBindings.findChildViewById(rootView, id);
      if (tv8615PumpChangeWaterReset == null) {
        break missingId;
      }

      id = ViewIds.tv8615PumpChangeWaterTips;
      TextView tv8615PumpChangeWaterTips = ViewBindings.findChildViewById(rootView, id);
      if (tv8615PumpChangeWaterTips == null) {
        break missingId;
      }

      id = ViewIds.tv8615RealtimeLeftLastRunRecord;
      TextView tv8615RealtimeLeftLastRunRecord = ViewBindings.findChildViewById(rootView, id);
      if (tv8615RealtimeLeftLastRunRecord == null) {
        break missingId;
      }

      id = ViewIds.tv8615RealtimeRightLastRunRecord;
      TextView tv8615RealtimeRightLastRunRecord = ViewBindings.findChildViewById(rootView, id);
      if (tv8615RealtimeRightLastRunRecord == null) {
        break missingId;
      }

      id = ViewIds.tv8615WifiRealtimeTitle;
      TextView tv8615WifiRealtimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv8615WifiRealtimeTitle == null) {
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

      // Reached only once all sixteen lookups are non-null, which is what makes every @NonNull
      // field hold.
      return new FragmentDevice8615RealtimeBinding((LinearLayout) rootView, iv8615RealtimeLeftSwitch, iv8615RealtimeRightSwitch, iv8615WifiRealtimeBack, iv8615WifiRealtimeBattery, iv8615WifiRealtimeConnectState, leftTimingSettings, pb8615PumpClean, rightTimingSettings, tv8615PumpChangeWaterDay, tv8615PumpChangeWaterReset, tv8615PumpChangeWaterTips, tv8615RealtimeLeftLastRunRecord, tv8615RealtimeRightLastRunRecord, tv8615WifiRealtimeTitle, tvChangeWaterPeriod, tvCleanlinessPercent);
    }
    // getResourceName converts the numeric id into its resource name so the message identifies the
    // view; NullPointerException is unchecked, so callers of bind need not declare it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
