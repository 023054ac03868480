/*
 * Wraps the inflated fragment_device8683_oxy_pump view tree in one object whose final fields hold
 * the root and fourteen typed child views, so callers skip repeated lookups and casts. Callers
 * either use inflate, which builds the tree from the layout and passes its root to bind, or call
 * bind on a tree inflated elsewhere. bind looks up every child by ID in the alphabetical order of
 * the field names. It constructs the binding only after all fourteen are found; the first absent
 * one aborts with a NullPointerException naming its resource. Beyond these view references the
 * object keeps no state.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;

/**
 * Binding for R.layout.fragment_device8683_oxy_pump: the other device (plug / pump) settings and its timing row.
 */
public final class FragmentDevice8683OxyPumpBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed only through getRoot. bind casts the view it is given to
   * LinearLayout, so the layout's outermost element has to be one or binding fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View backButton;

  /**
   * Looked up in bind as ViewIds.externalPowerWorkMode1, not an ID spelled like the field, so
   * changing either name means keeping this pairing in bind.
   */
  @NonNull
  public final RadioButton rb8683OxyPumppExternalPowerWorkModeMode1;

  /**
   * Paired in bind with ViewIds.externalPowerWorkMode2, the counterpart of the button above.
   */
  @NonNull
  public final RadioButton rb8683OxyPumppExternalPowerWorkModeMode2;

  /**
   * bind only checks that this group exists. It does not check that the two mode buttons sit
   * inside it, since each is searched for under the root on its own.
   */
  @NonNull
  public final RadioGroup rg8683OxyPumppExternalPowerWorkMode;

  /**
   * Row container looked up as ViewIds.externalPowerStopTimeRow. Its text value is held separately
   * in tv8683OxyPumpExternalPowerStopTime.
   */
  @NonNull
  public final RelativeLayout rl8683OxyPumpExternalPowerStopTime;

  /**
   * Looked up as ViewIds.externalPowerWorkTimeRow, the work-time counterpart of the stop-time row.
   */
  @NonNull
  public final RelativeLayout rl8683OxyPumpExternalPowerWorkTime;

  /**
   * Typed as the SwitchButton class from com.pritarel.core.view. The generic lookup result is cast
   * on assignment, so the layout must declare that class at this ID.
   */
  @NonNull
  public final SwitchButton swb8683WaterPumpTiming;

  /**
   * Held as plain View, like timingRow and backButton, so callers get only View methods without a
   * cast.
   */
  @NonNull
  public final View switchDeviceRow;

  @NonNull
  public final View timingRow;

  @NonNull
  public final TextView tv8683DeviceType;

  @NonNull
  public final TextView tv8683OxyPumpExternalPowerStopTime;

  @NonNull
  public final TextView tv8683OxyPumpExternalPowerWorkTime;

  @NonNull
  public final TextView tv8683OxyPumpTitle;

  @NonNull
  public final TextView tv8683WaterPumpTimingCount;

  private FragmentDevice8683OxyPumpBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull RadioButton rb8683OxyPumppExternalPowerWorkModeMode1, @NonNull RadioButton rb8683OxyPumppExternalPowerWorkModeMode2, @NonNull RadioGroup rg8683OxyPumppExternalPowerWorkMode, @NonNull RelativeLayout rl8683OxyPumpExternalPowerStopTime, @NonNull RelativeLayout rl8683OxyPumpExternalPowerWorkTime, @NonNull SwitchButton swb8683WaterPumpTiming, @NonNull View switchDeviceRow, @NonNull View timingRow, @NonNull TextView tv8683DeviceType, @NonNull TextView tv8683OxyPumpExternalPowerStopTime, @NonNull TextView tv8683OxyPumpExternalPowerWorkTime, @NonNull TextView tv8683OxyPumpTitle, @NonNull TextView tv8683WaterPumpTimingCount) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.rb8683OxyPumppExternalPowerWorkModeMode1 = rb8683OxyPumppExternalPowerWorkModeMode1;
    this.rb8683OxyPumppExternalPowerWorkModeMode2 = rb8683OxyPumppExternalPowerWorkModeMode2;
    this.rg8683OxyPumppExternalPowerWorkMode = rg8683OxyPumppExternalPowerWorkMode;
    this.rl8683OxyPumpExternalPowerStopTime = rl8683OxyPumpExternalPowerStopTime;
    this.rl8683OxyPumpExternalPowerWorkTime = rl8683OxyPumpExternalPowerWorkTime;
    this.swb8683WaterPumpTiming = swb8683WaterPumpTiming;
    this.switchDeviceRow = switchDeviceRow;
    this.timingRow = timingRow;
    this.tv8683DeviceType = tv8683DeviceType;
    this.tv8683OxyPumpExternalPowerStopTime = tv8683OxyPumpExternalPowerStopTime;
    this.tv8683OxyPumpExternalPowerWorkTime = tv8683OxyPumpExternalPowerWorkTime;
    this.tv8683OxyPumpTitle = tv8683OxyPumpTitle;
    this.tv8683WaterPumpTimingCount = tv8683WaterPumpTimingCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build layout parameters from, so the root's own
   * layout_width and layout_height are not applied.
   */
  @NonNull
  public static FragmentDevice8683OxyPumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8683OxyPumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. parent is passed only so the inflater can create
    // LayoutParams of the parent's type for the root; attaching is left to addView below.
    View root = inflater.inflate(R.layout.fragment_device8683_oxy_pump, parent, false);
    // A true attachToParent needs a non-null parent, since it is used directly. One-argument
    // addView appends the root after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because inflation was detached, root is the layout's own LinearLayout rather than parent,
    // which is what bind's cast expects.
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8683OxyPumpBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the view that was
    // not found.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the constructor and landing
    // at the exception below; the return inside is the only normal exit.
    missingId: {
      id = ViewIds.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Example: if the layout lacked this radio button, backButton would be found first, then id
      // would hold ViewIds.externalPowerWorkMode1 and the break would fire. The twelve later
      // lookups would never run, so only this first absent ID is reported.
      id = ViewIds.externalPowerWorkMode1;
      RadioButton rb8683OxyPumppExternalPowerWorkModeMode1 = ViewBindings.findChildViewById(rootView, id);
      if (rb8683OxyPumppExternalPowerWorkModeMode1 == null) {
        break missingId;
      }

      id = ViewIds.externalPowerWorkMode2;
      RadioButton rb8683OxyPumppExternalPowerWorkModeMode2 = ViewBindings.findChildViewById(rootView, id);
      if (rb8683OxyPumppExternalPowerWorkModeMode2 == null) {
        break missingId;
      }

      id = ViewIds.rg8683OxyPumppExternalPowerWorkMode;
      RadioGroup rg8683OxyPumppExternalPowerWorkMode = ViewBindings.findChildViewById(rootView, id);
      if (rg8683OxyPumppExternalPowerWorkMode == null) {
        break missingId;
      }

      id = ViewIds.externalPowerStopTimeRow;
      RelativeLayout rl8683OxyPumpExternalPowerStopTime = ViewBindings.findChildViewById(rootView, id);
      if (rl8683OxyPumpExternalPowerStopTime == null) {
        break missingId;
      }

      id = ViewIds.externalPowerWorkTimeRow;
      RelativeLayout rl8683OxyPumpExternalPowerWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (rl8683OxyPumpExternalPowerWorkTime == null) {
        break missingId;
      }

      id = ViewIds.swb8683WaterPumpTiming;
      SwitchButton swb8683WaterPumpTiming = ViewBindings.findChildViewById(rootView, id);
      if (swb8683WaterPumpTiming == null) {
        break missingId;
      }

      id = ViewIds.switchDeviceRow;
      View switchDeviceRow = ViewBindings.findChildViewById(rootView, id);
      if (switchDeviceRow == null) {
        break missingId;
      }

      id = ViewIds.timingRow;
      View timingRow = ViewBindings.findChildViewById(rootView, id);
      if (timingRow == null) {
        break missingId;
      }

      id = ViewIds.tv8683DeviceType;
      TextView tv8683DeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tv8683DeviceType == null) {
        break missingId;
      }

      id = ViewIds.tv8683OxyPumpExternalPowerStopTime;
      TextView tv8683OxyPumpExternalPowerStopTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8683OxyPumpExternalPowerStopTime == null) {
        break missingId;
      }

      id = ViewIds.tv8683OxyPumpExternalPowerWorkTime;
      TextView tv8683OxyPumpExternalPowerWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8683OxyPumpExternalPowerWorkTime == null) {
        break missingId;
      }

      id = ViewIds.tv8683OxyPumpTitle;
      TextView tv8683OxyPumpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv8683OxyPumpTitle == null) {
        break missingId;
      }

      id = ViewIds.tv8683WaterPumpTimingCount;
      TextView tv8683WaterPumpTimingCount = ViewBindings.findChildViewById(rootView, id);
      if (tv8683WaterPumpTimingCount == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast to LinearLayout is the one
      // check made on the root itself.
      return new FragmentDevice8683OxyPumpBinding((LinearLayout) rootView, backButton, rb8683OxyPumppExternalPowerWorkModeMode1, rb8683OxyPumppExternalPowerWorkModeMode2, rg8683OxyPumppExternalPowerWorkMode, rl8683OxyPumpExternalPowerStopTime, rl8683OxyPumpExternalPowerWorkTime, swb8683WaterPumpTiming, switchDeviceRow, timingRow, tv8683DeviceType, tv8683OxyPumpExternalPowerStopTime, tv8683OxyPumpExternalPowerWorkTime, tv8683OxyPumpTitle, tv8683WaterPumpTimingCount);
    }
    // Turns the numeric ID into its full package:type/entry resource name so the message is
    // readable. An ID unknown to these resources would make this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
