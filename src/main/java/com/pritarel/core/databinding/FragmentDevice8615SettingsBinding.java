/*
 * Binds the views of one settings screen layout to typed, final fields so callers can reach them
 * without repeated id lookups. inflate builds the view tree from the layout resource and hands its
 * root to bind, and bind can also be called on a tree inflated elsewhere. bind looks up each
 * required view by id in a fixed order, stops at the first one absent and throws a
 * NullPointerException naming that id; otherwise it passes every view found to the private
 * constructor. One nested view group is wrapped in its own LayoutDeviceSettingsNameMacBinding
 * rather than exposed as a plain view.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;

public final class FragmentDevice8615SettingsBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot; it is the same object as
   * llDeviceSettingsRoot, since bind casts rootView to fill both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout abl8615WifiSettings;

  @NonNull
  public final CardView cv8615SingleStart;

  @NonNull
  public final CardView cv8615WifiSettingsReverse;

  @NonNull
  public final CardView cv8621WifiSettingsInterval;

  @NonNull
  public final CardView cv8621WifiSettingsTimeMode;

  /**
   * Binding for the included name-and-MAC section, built by bind from the included view rather
   * than stored as a raw View, so its own child views are reached through this object.
   */
  @NonNull
  public final LayoutDeviceSettingsNameMacBinding includeLayoutNameMac;

  @NonNull
  public final ImageView iv8615SettingBack;

  @NonNull
  public final LinearLayout ll8615WifiSettingReverse;

  @NonNull
  public final LinearLayout ll8621pChangeWater;

  /**
   * Not found by id lookup: bind casts the root view itself into this field, so it always refers
   * to the same LinearLayout as getRoot.
   */
  @NonNull
  public final LinearLayout llDeviceSettingsRoot;

  /**
   * Despite the rb prefix this is the RadioGroup that holds the two RadioButton fields below.
   */
  @NonNull
  public final RadioGroup rb8621WifiSettingsTimeMode;

  @NonNull
  public final RadioButton rb8621WifiSettingsTimeMode1;

  @NonNull
  public final RadioButton rb8621WifiSettingsTimeMode2;

  @NonNull
  public final RelativeLayout rl8621WifiSettingsIntervalDuration;

  @NonNull
  public final RelativeLayout rl8621WifiSettingsIntervalFre;

  @NonNull
  public final RelativeLayout rl8621WifiSettingsIntervalTime;

  @NonNull
  public final SwitchButton sb8621WifiSettingsInterval;

  @NonNull
  public final SwitchButton swb8615WifiTotalSettingTiming;

  @NonNull
  public final Toolbar tb8615WifiSettings;

  @NonNull
  public final TextView tv8615WifiSettings;

  @NonNull
  public final TextView tv8615WifiSettingsDelete;

  @NonNull
  public final TextView tv8615WifiSettingsReverseCount;

  @NonNull
  public final TextView tv8621WifiSettingsInterval;

  @NonNull
  public final TextView tv8621WifiSettingsIntervalDuration;

  @NonNull
  public final TextView tv8621WifiSettingsIntervalFre;

  @NonNull
  public final TextView tv8621WifiSettingsIntervalTime;

  @NonNull
  public final TextView tv8621pChangePeriod;

  /**
   * Private, so bind is the only way to create an instance; since bind reaches this call only
   * after every lookup has succeeded, all fields of a built binding are non-null.
   */
  private FragmentDevice8615SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout abl8615WifiSettings, @NonNull CardView cv8615SingleStart,
      @NonNull CardView cv8615WifiSettingsReverse, @NonNull CardView cv8621WifiSettingsInterval,
      @NonNull CardView cv8621WifiSettingsTimeMode,
      @NonNull LayoutDeviceSettingsNameMacBinding includeLayoutNameMac,
      @NonNull ImageView iv8615SettingBack, @NonNull LinearLayout ll8615WifiSettingReverse,
      @NonNull LinearLayout ll8621pChangeWater, @NonNull LinearLayout llDeviceSettingsRoot,
      @NonNull RadioGroup rb8621WifiSettingsTimeMode, @NonNull RadioButton rb8621WifiSettingsTimeMode1,
      @NonNull RadioButton rb8621WifiSettingsTimeMode2,
      @NonNull RelativeLayout rl8621WifiSettingsIntervalDuration,
      @NonNull RelativeLayout rl8621WifiSettingsIntervalFre,
      @NonNull RelativeLayout rl8621WifiSettingsIntervalTime,
      @NonNull SwitchButton sb8621WifiSettingsInterval,
      @NonNull SwitchButton swb8615WifiTotalSettingTiming, @NonNull Toolbar tb8615WifiSettings,
      @NonNull TextView tv8615WifiSettings, @NonNull TextView tv8615WifiSettingsDelete,
      @NonNull TextView tv8615WifiSettingsReverseCount,
      @NonNull TextView tv8621WifiSettingsInterval,
      @NonNull TextView tv8621WifiSettingsIntervalDuration,
      @NonNull TextView tv8621WifiSettingsIntervalFre,
      @NonNull TextView tv8621WifiSettingsIntervalTime, @NonNull TextView tv8621pChangePeriod) {
    this.rootView = rootView;
    this.abl8615WifiSettings = abl8615WifiSettings;
    this.cv8615SingleStart = cv8615SingleStart;
    this.cv8615WifiSettingsReverse = cv8615WifiSettingsReverse;
    this.cv8621WifiSettingsInterval = cv8621WifiSettingsInterval;
    this.cv8621WifiSettingsTimeMode = cv8621WifiSettingsTimeMode;
    this.includeLayoutNameMac = includeLayoutNameMac;
    this.iv8615SettingBack = iv8615SettingBack;
    this.ll8615WifiSettingReverse = ll8615WifiSettingReverse;
    this.ll8621pChangeWater = ll8621pChangeWater;
    this.llDeviceSettingsRoot = llDeviceSettingsRoot;
    this.rb8621WifiSettingsTimeMode = rb8621WifiSettingsTimeMode;
    this.rb8621WifiSettingsTimeMode1 = rb8621WifiSettingsTimeMode1;
    this.rb8621WifiSettingsTimeMode2 = rb8621WifiSettingsTimeMode2;
    this.rl8621WifiSettingsIntervalDuration = rl8621WifiSettingsIntervalDuration;
    this.rl8621WifiSettingsIntervalFre = rl8621WifiSettingsIntervalFre;
    this.rl8621WifiSettingsIntervalTime = rl8621WifiSettingsIntervalTime;
    this.sb8621WifiSettingsInterval = sb8621WifiSettingsInterval;
    this.swb8615WifiTotalSettingTiming = swb8615WifiTotalSettingTiming;
    this.tb8615WifiSettings = tb8615WifiSettings;
    this.tv8615WifiSettings = tv8615WifiSettings;
    this.tv8615WifiSettingsDelete = tv8615WifiSettingsDelete;
    this.tv8615WifiSettingsReverseCount = tv8615WifiSettingsReverseCount;
    this.tv8621WifiSettingsInterval = tv8621WifiSettingsInterval;
    this.tv8621WifiSettingsIntervalDuration = tv8621WifiSettingsIntervalDuration;
    this.tv8621WifiSettingsIntervalFre = tv8621WifiSettingsIntervalFre;
    this.tv8621WifiSettingsIntervalTime = tv8621WifiSettingsIntervalTime;
    this.tv8621pChangePeriod = tv8621pChangePeriod;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayout type, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the returned root
   * has no parent and the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentDevice8615SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentDevice8615SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching is requested: with true, the inflater would return
    // parent instead of the layout's own root, and bind needs the layout root to find its
    // children. A non-null parent still supplies layout params for the root during inflation.
    View root = inflater.inflate(R.layout.fragment_device8615_settings, parent, false);
    // The root is attached manually after inflation, so attaching still happens before bind runs
    // and a missing view throws only after the root has been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any required id is absent under rootView, and
   * ClassCastException if rootView is not a LinearLayout; the root must be the top of this
   * layout's tree, not a view inside it.
   */
  @NonNull
  public static FragmentDevice8615SettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so when a lookup fails it still names the view that was
    // missing when control reaches the throw below.
    int id;
    // Each break missingId skips the rest of this block, including the return, and lands on the
    // throw; the block is left normally only through the return, once every lookup has succeeded.
    missingId: {
      id = ViewIds.abl8615WifiSettings;
      // ViewBindings.findChildViewById searches rootView's descendants and returns null, not an
      // exception, when no view has the id; the generic return type is inferred from the variable,
      // so a view of another type with this id would fail with ClassCastException here.
      AppBarLayout abl8615WifiSettings = ViewBindings.findChildViewById(rootView, id);
      if (abl8615WifiSettings == null) {
        break missingId;
      }

      id = ViewIds.cv8615SingleStart;
      CardView cv8615SingleStart = ViewBindings.findChildViewById(rootView, id);
      if (cv8615SingleStart == null) {
        break missingId;
      }

      id = ViewIds.cv8615WifiSettingsReverse;
      CardView cv8615WifiSettingsReverse = ViewBindings.findChildViewById(rootView, id);
      if (cv8615WifiSettingsReverse == null) {
        break missingId;
      }

      id = ViewIds.cv8621WifiSettingsInterval;
      CardView cv8621WifiSettingsInterval = ViewBindings.findChildViewById(rootView, id);
      if (cv8621WifiSettingsInterval == null) {
        break missingId;
      }

      id = ViewIds.cv8621WifiSettingsTimeMode;
      CardView cv8621WifiSettingsTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (cv8621WifiSettingsTimeMode == null) {
        break missingId;
      }

      id = ViewIds.includeLayoutNameMac;
      // Looked up as a plain View because the included layout's root type is not fixed here; its
      // typed binding is built two lines down.
      View includeLayoutNameMac = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutNameMac == null) {
        break missingId;
      }
      // The nested binding is built as soon as the included view is found, so a failure inside it
      // happens before the remaining lookups of this method run.
      LayoutDeviceSettingsNameMacBinding binding_includeLayoutNameMac = LayoutDeviceSettingsNameMacBinding.bind(includeLayoutNameMac);

      id = ViewIds.iv8615SettingBack;
      ImageView iv8615SettingBack = ViewBindings.findChildViewById(rootView, id);
      if (iv8615SettingBack == null) {
        break missingId;
      }

      id = ViewIds.ll8615WifiSettingReverse;
      LinearLayout ll8615WifiSettingReverse = ViewBindings.findChildViewById(rootView, id);
      if (ll8615WifiSettingReverse == null) {
        break missingId;
      }

      id = ViewIds.ll8621pChangeWater;
      LinearLayout ll8621pChangeWater = ViewBindings.findChildViewById(rootView, id);
      if (ll8621pChangeWater == null) {
        break missingId;
      }

      // The root cannot be matched by findChildViewById, which searches only children, so it is
      // taken by cast instead; no null check is needed because rootView is a non-null parameter.
      LinearLayout llDeviceSettingsRoot = (LinearLayout) rootView;

      id = ViewIds.rb8621WifiSettingsTimeMode;
      RadioGroup rb8621WifiSettingsTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (rb8621WifiSettingsTimeMode == null) {
        break missingId;
      }

      // The two radio buttons are looked up from rootView, not from the RadioGroup found above, so
      // they are found wherever they sit in the tree.
      id = ViewIds.rb8621WifiSettingsTimeMode1;
      RadioButton rb8621WifiSettingsTimeMode1 = ViewBindings.findChildViewById(rootView, id);
      if (rb8621WifiSettingsTimeMode1 == null) {
        break missingId;
      }

      id = ViewIds.rb8621WifiSettingsTimeMode2;
      RadioButton rb8621WifiSettingsTimeMode2 = ViewBindings.findChildViewById(rootView, id);
      if (rb8621WifiSettingsTimeMode2 == null) {
        break missingId;
      }

      id = ViewIds.rl8621WifiSettingsIntervalDuration;
      RelativeLayout rl8621WifiSettingsIntervalDuration = ViewBindings.findChildViewById(rootView, id);
      if (rl8621WifiSettingsIntervalDuration == null) {
        break missingId;
      }

      id = ViewIds.rl8621WifiSettingsIntervalFre;
      RelativeLayout rl8621WifiSettingsIntervalFre = ViewBindings.findChildViewById(rootView, id);
      if (rl8621WifiSettingsIntervalFre == null) {
        break missingId;
      }

      id = ViewIds.rl8621WifiSettingsIntervalTime;
      RelativeLayout rl8621WifiSettingsIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (rl8621WifiSettingsIntervalTime == null) {
        break missingId;
      }

      id = ViewIds.sb8621WifiSettingsInterval;
      SwitchButton sb8621WifiSettingsInterval = ViewBindings.findChildViewById(rootView, id);
      if (sb8621WifiSettingsInterval == null) {
        break missingId;
      }

      id = ViewIds.swb8615WifiTotalSettingTiming;
      SwitchButton swb8615WifiTotalSettingTiming = ViewBindings.findChildViewById(rootView, id);
      if (swb8615WifiTotalSettingTiming == null) {
        break missingId;
      }

      id = ViewIds.tb8615WifiSettings;
      Toolbar tb8615WifiSettings = ViewBindings.findChildViewById(rootView, id);
      if (tb8615WifiSettings == null) {
        break missingId;
      }

      id = ViewIds.tv8615WifiSettings;
      TextView tv8615WifiSettings = ViewBindings.findChildViewById(rootView, id);
      if (tv8615WifiSettings == null) {
        break missingId;
      }

      id = ViewIds.tv8615WifiSettingsDelete;
      TextView tv8615WifiSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (tv8615WifiSettingsDelete == null) {
        break missingId;
      }

      id = ViewIds.tv8615WifiSettingsReverseCount;
      TextView tv8615WifiSettingsReverseCount = ViewBindings.findChildViewById(rootView, id);
      if (tv8615WifiSettingsReverseCount == null) {
        break missingId;
      }

      id = ViewIds.tv8621WifiSettingsInterval;
      TextView tv8621WifiSettingsInterval = ViewBindings.findChildViewById(rootView, id);
      if (tv8621WifiSettingsInterval == null) {
        break missingId;
      }

      id = ViewIds.tv8621WifiSettingsIntervalDuration;
      TextView tv8621WifiSettingsIntervalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tv8621WifiSettingsIntervalDuration == null) {
        break missingId;
      }

      id = ViewIds.tv8621WifiSettingsIntervalFre;
      TextView tv8621WifiSettingsIntervalFre = ViewBindings.findChildViewById(rootView, id);
      if (tv8621WifiSettingsIntervalFre == null) {
        break missingId;
      }

      id = ViewIds.tv8621WifiSettingsIntervalTime;
      TextView tv8621WifiSettingsIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8621WifiSettingsIntervalTime == null) {
        break missingId;
      }

      id = ViewIds.tv8621pChangePeriod;
      TextView tv8621pChangePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tv8621pChangePeriod == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly; several neighbouring
      // parameters share a type, so a swapped pair would compile yet bind fields to the wrong
      // views.
      return new FragmentDevice8615SettingsBinding((LinearLayout) rootView, abl8615WifiSettings,
          cv8615SingleStart, cv8615WifiSettingsReverse, cv8621WifiSettingsInterval,
          cv8621WifiSettingsTimeMode, binding_includeLayoutNameMac, iv8615SettingBack,
          ll8615WifiSettingReverse, ll8621pChangeWater, llDeviceSettingsRoot,
          rb8621WifiSettingsTimeMode, rb8621WifiSettingsTimeMode1, rb8621WifiSettingsTimeMode2,
          rl8621WifiSettingsIntervalDuration, rl8621WifiSettingsIntervalFre,
          rl8621WifiSettingsIntervalTime, sb8621WifiSettingsInterval, swb8615WifiTotalSettingTiming,
          tb8615WifiSettings, tv8615WifiSettings, tv8615WifiSettingsDelete,
          tv8615WifiSettingsReverseCount, tv8621WifiSettingsInterval,
          tv8621WifiSettingsIntervalDuration, tv8621WifiSettingsIntervalFre,
          tv8621WifiSettingsIntervalTime, tv8621pChangePeriod);
    }
    // Reached only through a break, so id holds the first id in lookup order that was not found;
    // with two views missing, only the earlier one in this sequence is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name is appended to a fixed prefix, so the message identifies which view
    // is absent from the inflated layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
