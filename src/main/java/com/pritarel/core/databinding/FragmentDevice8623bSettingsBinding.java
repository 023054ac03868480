/*
 * Binds the views of the fragment_device8623b_settings layout to typed fields, so callers can
 * reach them without doing their own lookups. The inflate overloads turn the layout into a view
 * tree and hand its root to bind. bind looks up each required child by an id from ViewIds, wraps
 * the three included sub-layouts in their own binding objects, and passes the results to the
 * private constructor. Instances are made only through bind, so every field is non-null once an
 * instance exists. If any required view is absent, binding ends with a NullPointerException that
 * names that id.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
 * Holds one final reference per bound view, fixed at construction. The root must be a LinearLayout
 * because bind casts it to one.
 */
public final class FragmentDevice8623bSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's type is the cast target at its lookup in bind. A view of another class under the
   * same id therefore fails there with a ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final CardView cvDevice8623bSettingsInterval;

  @NonNull
  public final CardView cvDevice8623bSettingsReverse;

  @NonNull
  public final CardView cvDevice8623bSettingsSpeedGear;

  @NonNull
  public final CardView cvDevice8623bSettingsTimeMode;

  /**
   * The three include fields hold binding objects for included sub-layouts rather than plain
   * views, so the views inside each include are reached one level down through these objects.
   */
  @NonNull
  public final LayoutDeviceSettingsNameMacBinding includeLayoutNameMac;

  @NonNull
  public final LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete;

  @NonNull
  public final LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar;

  @NonNull
  public final LinearLayout llDevice8623bSettingsChangeWater;

  @NonNull
  public final LinearLayout llDevice8623bSettingsSpeedGear;

  @NonNull
  public final LinearLayout llDevice8623bSettingsTiming;

  @NonNull
  public final RadioButton rbDevice8623bSettingsTimeMode1;

  @NonNull
  public final RadioButton rbDevice8623bSettingsTimeMode2;

  @NonNull
  public final RadioGroup rgDevice8623bSettingsTimeMode;

  @NonNull
  public final RelativeLayout rlDevice8623bSettingsIntervalDuration;

  @NonNull
  public final RelativeLayout rlDevice8623bSettingsIntervalFre;

  @NonNull
  public final RelativeLayout rlDevice8623bSettingsIntervalTime;

  @NonNull
  public final SwitchButton sbDevice8623bSettingsInterval;

  @NonNull
  public final SwitchButton swbDevice8623bSettingsShort;

  @NonNull
  public final SwitchButton swbDevice8623bSettingsTiming;

  @NonNull
  public final TextView tvDevice8623bSettingsChangePeriod;

  @NonNull
  public final TextView tvDevice8623bSettingsIntervalDuration;

  @NonNull
  public final TextView tvDevice8623bSettingsIntervalFre;

  @NonNull
  public final TextView tvDevice8623bSettingsIntervalTime;

  @NonNull
  public final TextView tvDevice8623bSettingsSpeedGear;

  @NonNull
  public final TextView tvDevice8623bSettingsTimingCount;

  /**
   * Private, so bind is the only way in. It stores each argument in the order bind passes them and
   * checks nothing itself.
   */
  private FragmentDevice8623bSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvDevice8623bSettingsInterval, @NonNull CardView cvDevice8623bSettingsReverse,
      @NonNull CardView cvDevice8623bSettingsSpeedGear, @NonNull CardView cvDevice8623bSettingsTimeMode,
      @NonNull LayoutDeviceSettingsNameMacBinding includeLayoutNameMac,
      @NonNull LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete,
      @NonNull LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar,
      @NonNull LinearLayout llDevice8623bSettingsChangeWater,
      @NonNull LinearLayout llDevice8623bSettingsSpeedGear,
      @NonNull LinearLayout llDevice8623bSettingsTiming,
      @NonNull RadioButton rbDevice8623bSettingsTimeMode1,
      @NonNull RadioButton rbDevice8623bSettingsTimeMode2,
      @NonNull RadioGroup rgDevice8623bSettingsTimeMode,
      @NonNull RelativeLayout rlDevice8623bSettingsIntervalDuration,
      @NonNull RelativeLayout rlDevice8623bSettingsIntervalFre,
      @NonNull RelativeLayout rlDevice8623bSettingsIntervalTime,
      @NonNull SwitchButton sbDevice8623bSettingsInterval,
      @NonNull SwitchButton swbDevice8623bSettingsShort,
      @NonNull SwitchButton swbDevice8623bSettingsTiming,
      @NonNull TextView tvDevice8623bSettingsChangePeriod,
      @NonNull TextView tvDevice8623bSettingsIntervalDuration,
      @NonNull TextView tvDevice8623bSettingsIntervalFre,
      @NonNull TextView tvDevice8623bSettingsIntervalTime,
      @NonNull TextView tvDevice8623bSettingsSpeedGear,
      @NonNull TextView tvDevice8623bSettingsTimingCount) {
    this.rootView = rootView;
    this.cvDevice8623bSettingsInterval = cvDevice8623bSettingsInterval;
    this.cvDevice8623bSettingsReverse = cvDevice8623bSettingsReverse;
    this.cvDevice8623bSettingsSpeedGear = cvDevice8623bSettingsSpeedGear;
    this.cvDevice8623bSettingsTimeMode = cvDevice8623bSettingsTimeMode;
    this.includeLayoutNameMac = includeLayoutNameMac;
    this.includeLayoutSettingsDelete = includeLayoutSettingsDelete;
    this.includeLayoutSettingsToolbar = includeLayoutSettingsToolbar;
    this.llDevice8623bSettingsChangeWater = llDevice8623bSettingsChangeWater;
    this.llDevice8623bSettingsSpeedGear = llDevice8623bSettingsSpeedGear;
    this.llDevice8623bSettingsTiming = llDevice8623bSettingsTiming;
    this.rbDevice8623bSettingsTimeMode1 = rbDevice8623bSettingsTimeMode1;
    this.rbDevice8623bSettingsTimeMode2 = rbDevice8623bSettingsTimeMode2;
    this.rgDevice8623bSettingsTimeMode = rgDevice8623bSettingsTimeMode;
    this.rlDevice8623bSettingsIntervalDuration = rlDevice8623bSettingsIntervalDuration;
    this.rlDevice8623bSettingsIntervalFre = rlDevice8623bSettingsIntervalFre;
    this.rlDevice8623bSettingsIntervalTime = rlDevice8623bSettingsIntervalTime;
    this.sbDevice8623bSettingsInterval = sbDevice8623bSettingsInterval;
    this.swbDevice8623bSettingsShort = swbDevice8623bSettingsShort;
    this.swbDevice8623bSettingsTiming = swbDevice8623bSettingsTiming;
    this.tvDevice8623bSettingsChangePeriod = tvDevice8623bSettingsChangePeriod;
    this.tvDevice8623bSettingsIntervalDuration = tvDevice8623bSettingsIntervalDuration;
    this.tvDevice8623bSettingsIntervalFre = tvDevice8623bSettingsIntervalFre;
    this.tvDevice8623bSettingsIntervalTime = tvDevice8623bSettingsIntervalTime;
    this.tvDevice8623bSettingsSpeedGear = tvDevice8623bSettingsSpeedGear;
    this.tvDevice8623bSettingsTimingCount = tvDevice8623bSettingsTimingCount;
  }

  /**
   * Returns the same LinearLayout that bind received, whether it came from inflate or from the
   * caller.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a parent,
   * and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentDevice8623bSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8623bSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, so inflate returns the layout's own root
    // instead of the parent. A non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.fragment_device8623b_settings, parent, false);
    // Attaching needs a non-null parent: true with a null parent throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere. rootView must be a LinearLayout and hold every
   * required id, or the call throws.
   */
  @NonNull
  public static FragmentDevice8623bSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first absent view. For example, with
    // cvDevice8623bSettingsInterval found but cvDevice8623bSettingsReverse absent, id holds
    // ViewIds.cvDevice8623bSettingsReverse at the break, and none of the later lookups run.
    missingId: {
      id = ViewIds.cvDevice8623bSettingsInterval;
      // findChildViewById returns null when no view under rootView carries the id, and that null
      // is the only signal for a missing view here.
      CardView cvDevice8623bSettingsInterval = ViewBindings.findChildViewById(rootView, id);
      if (cvDevice8623bSettingsInterval == null) {
        break missingId;
      }

      id = ViewIds.cvDevice8623bSettingsReverse;
      CardView cvDevice8623bSettingsReverse = ViewBindings.findChildViewById(rootView, id);
      if (cvDevice8623bSettingsReverse == null) {
        break missingId;
      }

      id = ViewIds.cvDevice8623bSettingsSpeedGear;
      CardView cvDevice8623bSettingsSpeedGear = ViewBindings.findChildViewById(rootView, id);
      if (cvDevice8623bSettingsSpeedGear == null) {
        break missingId;
      }

      id = ViewIds.cvDevice8623bSettingsTimeMode;
      CardView cvDevice8623bSettingsTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (cvDevice8623bSettingsTimeMode == null) {
        break missingId;
      }

      // An include is found first as a plain View, since only its id is known here, and is then
      // wrapped by the sub-layout's own bind.
      id = ViewIds.includeLayoutNameMac;
      View includeLayoutNameMac = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutNameMac == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, so it exists before the later
      // lookups run and before the constructor receives it.
      LayoutDeviceSettingsNameMacBinding binding__includeLayoutNameMac = LayoutDeviceSettingsNameMacBinding.bind(includeLayoutNameMac);

      id = ViewIds.includeLayoutSettingsDelete;
      View includeLayoutSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutSettingsDelete == null) {
        break missingId;
      }
      LayoutDeviceSettingsDeleteBinding binding__includeLayoutSettingsDelete = LayoutDeviceSettingsDeleteBinding.bind(includeLayoutSettingsDelete);

      id = ViewIds.includeLayoutSettingsToolbar;
      View includeLayoutSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutSettingsToolbar == null) {
        break missingId;
      }
      // All three includes follow the same find-then-bind pattern, and only the bindings, not the
      // raw include views, reach the constructor.
      LayoutDeviceSettingsToolbarBinding binding__includeLayoutSettingsToolbar = LayoutDeviceSettingsToolbarBinding.bind(includeLayoutSettingsToolbar);

      id = ViewIds.llDevice8623bSettingsChangeWater;
      LinearLayout llDevice8623bSettingsChangeWater = ViewBindings.findChildViewById(rootView, id);
      if (llDevice8623bSettingsChangeWater == null) {
        break missingId;
      }

      id = ViewIds.llDevice8623bSettingsSpeedGear;
      LinearLayout llDevice8623bSettingsSpeedGear = ViewBindings.findChildViewById(rootView, id);
      if (llDevice8623bSettingsSpeedGear == null) {
        break missingId;
      }

      id = ViewIds.llDevice8623bSettingsTiming;
      LinearLayout llDevice8623bSettingsTiming = ViewBindings.findChildViewById(rootView, id);
      if (llDevice8623bSettingsTiming == null) {
        break missingId;
      }

      id = ViewIds.rbDevice8623bSettingsTimeMode1;
      RadioButton rbDevice8623bSettingsTimeMode1 = ViewBindings.findChildViewById(rootView, id);
      if (rbDevice8623bSettingsTimeMode1 == null) {
        break missingId;
      }

      id = ViewIds.rbDevice8623bSettingsTimeMode2;
      RadioButton rbDevice8623bSettingsTimeMode2 = ViewBindings.findChildViewById(rootView, id);
      if (rbDevice8623bSettingsTimeMode2 == null) {
        break missingId;
      }

      id = ViewIds.rgDevice8623bSettingsTimeMode;
      RadioGroup rgDevice8623bSettingsTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (rgDevice8623bSettingsTimeMode == null) {
        break missingId;
      }

      id = ViewIds.rlDevice8623bSettingsIntervalDuration;
      RelativeLayout rlDevice8623bSettingsIntervalDuration = ViewBindings.findChildViewById(rootView, id);
      if (rlDevice8623bSettingsIntervalDuration == null) {
        break missingId;
      }

      id = ViewIds.rlDevice8623bSettingsIntervalFre;
      RelativeLayout rlDevice8623bSettingsIntervalFre = ViewBindings.findChildViewById(rootView, id);
      if (rlDevice8623bSettingsIntervalFre == null) {
        break missingId;
      }

      id = ViewIds.rlDevice8623bSettingsIntervalTime;
      RelativeLayout rlDevice8623bSettingsIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (rlDevice8623bSettingsIntervalTime == null) {
        break missingId;
      }

      id = ViewIds.sbDevice8623bSettingsInterval;
      SwitchButton sbDevice8623bSettingsInterval = ViewBindings.findChildViewById(rootView, id);
      if (sbDevice8623bSettingsInterval == null) {
        break missingId;
      }

      id = ViewIds.swbDevice8623bSettingsShort;
      SwitchButton swbDevice8623bSettingsShort = ViewBindings.findChildViewById(rootView, id);
      if (swbDevice8623bSettingsShort == null) {
        break missingId;
      }

      id = ViewIds.swbDevice8623bSettingsTiming;
      SwitchButton swbDevice8623bSettingsTiming = ViewBindings.findChildViewById(rootView, id);
      if (swbDevice8623bSettingsTiming == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8623bSettingsChangePeriod;
      TextView tvDevice8623bSettingsChangePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8623bSettingsChangePeriod == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8623bSettingsIntervalDuration;
      TextView tvDevice8623bSettingsIntervalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8623bSettingsIntervalDuration == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8623bSettingsIntervalFre;
      TextView tvDevice8623bSettingsIntervalFre = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8623bSettingsIntervalFre == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8623bSettingsIntervalTime;
      TextView tvDevice8623bSettingsIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8623bSettingsIntervalTime == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8623bSettingsSpeedGear;
      TextView tvDevice8623bSettingsSpeedGear = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8623bSettingsSpeedGear == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8623bSettingsTimingCount;
      TextView tvDevice8623bSettingsTimingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8623bSettingsTimingCount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayout, a check that comes only after all children were found.
      return new FragmentDevice8623bSettingsBinding((LinearLayout) rootView,
          cvDevice8623bSettingsInterval, cvDevice8623bSettingsReverse,
          cvDevice8623bSettingsSpeedGear, cvDevice8623bSettingsTimeMode,
          binding__includeLayoutNameMac, binding__includeLayoutSettingsDelete,
          binding__includeLayoutSettingsToolbar, llDevice8623bSettingsChangeWater,
          llDevice8623bSettingsSpeedGear, llDevice8623bSettingsTiming,
          rbDevice8623bSettingsTimeMode1, rbDevice8623bSettingsTimeMode2,
          rgDevice8623bSettingsTimeMode, rlDevice8623bSettingsIntervalDuration,
          rlDevice8623bSettingsIntervalFre, rlDevice8623bSettingsIntervalTime,
          sbDevice8623bSettingsInterval, swbDevice8623bSettingsShort,
          swbDevice8623bSettingsTiming, tvDevice8623bSettingsChangePeriod,
          tvDevice8623bSettingsIntervalDuration, tvDevice8623bSettingsIntervalFre,
          tvDevice8623bSettingsIntervalTime, tvDevice8623bSettingsSpeedGear,
          tvDevice8623bSettingsTimingCount);
    }
    // Reached only through a break, so id still holds the first missing view's id. getResourceName
    // turns that id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers of bind and inflate need no throws clause to
    // propagate it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
