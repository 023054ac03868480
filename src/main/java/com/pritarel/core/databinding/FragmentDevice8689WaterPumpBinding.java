/*
 * Binds the fragment_device8689_water_pump layout to typed, non-null view references, including
 * two custom SwitchButton views. The inflate overloads create the tree and delegate to bind. bind
 * resolves ten child views by id in field order and builds the binding only when all are present.
 * If any view is absent, bind throws a NullPointerException carrying the resource name of the
 * first one missing.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;

/**
 * All fields are final and assigned once from bind's results, so the view references never change
 * for the life of the instance.
 */
public final class FragmentDevice8689WaterPumpBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the settings binding, no public field aliases it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cv8689WaterPumpTiming;

  @NonNull
  public final ImageView iv8689WaterPumpBack;

  @NonNull
  public final LinearLayout ll8689SettingsWaterPumpAutoCloseTime;

  @NonNull
  public final LinearLayout ll8689WaterPumpTiming;

  /**
   * Declared with the custom SwitchButton type, so the layout must use that exact class under this
   * id for bind to succeed.
   */
  @NonNull
  public final SwitchButton swb8689SettingsWaterPumpAutoClose;

  @NonNull
  public final SwitchButton swb8689WaterPumpTiming;

  @NonNull
  public final TextView tv8689SettingsWaterPumpAutoClose;

  @NonNull
  public final TextView tv8689SettingsWaterPumpAutoCloseTime;

  @NonNull
  public final TextView tv8689WaterPumpTimingCount;

  @NonNull
  public final TextView tv8689WaterPumpTitle;

  /**
   * Private so that bind's presence checks cannot be bypassed.
   */
  private FragmentDevice8689WaterPumpBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cv8689WaterPumpTiming, @NonNull ImageView iv8689WaterPumpBack,
      @NonNull LinearLayout ll8689SettingsWaterPumpAutoCloseTime,
      @NonNull LinearLayout ll8689WaterPumpTiming,
      @NonNull SwitchButton swb8689SettingsWaterPumpAutoClose,
      @NonNull SwitchButton swb8689WaterPumpTiming,
      @NonNull TextView tv8689SettingsWaterPumpAutoClose,
      @NonNull TextView tv8689SettingsWaterPumpAutoCloseTime,
      @NonNull TextView tv8689WaterPumpTimingCount, @NonNull TextView tv8689WaterPumpTitle) {
    this.rootView = rootView;
    this.cv8689WaterPumpTiming = cv8689WaterPumpTiming;
    this.iv8689WaterPumpBack = iv8689WaterPumpBack;
    this.ll8689SettingsWaterPumpAutoCloseTime = ll8689SettingsWaterPumpAutoCloseTime;
    this.ll8689WaterPumpTiming = ll8689WaterPumpTiming;
    this.swb8689SettingsWaterPumpAutoClose = swb8689SettingsWaterPumpAutoClose;
    this.swb8689WaterPumpTiming = swb8689WaterPumpTiming;
    this.tv8689SettingsWaterPumpAutoClose = tv8689SettingsWaterPumpAutoClose;
    this.tv8689SettingsWaterPumpAutoCloseTime = tv8689SettingsWaterPumpAutoCloseTime;
    this.tv8689WaterPumpTimingCount = tv8689WaterPumpTimingCount;
    this.tv8689WaterPumpTitle = tv8689WaterPumpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8689WaterPumpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8689WaterPumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, not the parent, while the parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_device8689_water_pump, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8689WaterPumpBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error below.
    int id;
    // Each step stores the id before looking it up, so breaking out leaves the failing id in
    // place. For example, if the timing card is present but the back image is missing, id ends as
    // iv8689WaterPumpBack.
    missingId: {
      id = ViewIds.cv8689WaterPumpTiming;
      // The generic lookup result is cast to CardView at this assignment, so a mismatched view
      // class throws ClassCastException rather than returning null.
      CardView cv8689WaterPumpTiming = ViewBindings.findChildViewById(rootView, id);
      if (cv8689WaterPumpTiming == null) {
        break missingId;
      }

      id = ViewIds.iv8689WaterPumpBack;
      ImageView iv8689WaterPumpBack = ViewBindings.findChildViewById(rootView, id);
      if (iv8689WaterPumpBack == null) {
        break missingId;
      }

      id = ViewIds.ll8689SettingsWaterPumpAutoCloseTime;
      LinearLayout ll8689SettingsWaterPumpAutoCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (ll8689SettingsWaterPumpAutoCloseTime == null) {
        break missingId;
      }

      id = ViewIds.ll8689WaterPumpTiming;
      LinearLayout ll8689WaterPumpTiming = ViewBindings.findChildViewById(rootView, id);
      if (ll8689WaterPumpTiming == null) {
        break missingId;
      }

      id = ViewIds.swb8689SettingsWaterPumpAutoClose;
      // The SwitchButton lookups work like the platform ones; only the target type differs.
      SwitchButton swb8689SettingsWaterPumpAutoClose = ViewBindings.findChildViewById(rootView, id);
      if (swb8689SettingsWaterPumpAutoClose == null) {
        break missingId;
      }

      id = ViewIds.swb8689WaterPumpTiming;
      SwitchButton swb8689WaterPumpTiming = ViewBindings.findChildViewById(rootView, id);
      if (swb8689WaterPumpTiming == null) {
        break missingId;
      }

      id = ViewIds.tv8689SettingsWaterPumpAutoClose;
      TextView tv8689SettingsWaterPumpAutoClose = ViewBindings.findChildViewById(rootView, id);
      if (tv8689SettingsWaterPumpAutoClose == null) {
        break missingId;
      }

      id = ViewIds.tv8689SettingsWaterPumpAutoCloseTime;
      TextView tv8689SettingsWaterPumpAutoCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8689SettingsWaterPumpAutoCloseTime == null) {
        break missingId;
      }

      id = ViewIds.tv8689WaterPumpTimingCount;
      TextView tv8689WaterPumpTimingCount = ViewBindings.findChildViewById(rootView, id);
      if (tv8689WaterPumpTimingCount == null) {
        break missingId;
      }

      id = ViewIds.tv8689WaterPumpTitle;
      TextView tv8689WaterPumpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv8689WaterPumpTitle == null) {
        break missingId;
      }

      // Every local is known non-null here, which upholds the @NonNull contract on each public
      // field. The root is cast to LinearLayout and throws if the layout's root is another type.
      return new FragmentDevice8689WaterPumpBinding((LinearLayout) rootView, cv8689WaterPumpTiming,
          iv8689WaterPumpBack, ll8689SettingsWaterPumpAutoCloseTime, ll8689WaterPumpTiming,
          swb8689SettingsWaterPumpAutoClose, swb8689WaterPumpTiming, tv8689SettingsWaterPumpAutoClose,
          tv8689SettingsWaterPumpAutoCloseTime, tv8689WaterPumpTimingCount, tv8689WaterPumpTitle);
    }
    // Converts the numeric id into a readable resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
