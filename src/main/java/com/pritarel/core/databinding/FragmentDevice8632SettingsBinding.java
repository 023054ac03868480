/*
 * Inflates the fragment_device8632_settings layout and gathers its required views, including two
 * included sub-layouts, into one immutable holder. The inflate overloads lead to bind, which finds
 * each view under its ViewIds entry and hands the two include roots to the bind methods of their
 * own binding classes. It builds the object through the private constructor only when every lookup
 * has returned non-null. The first view not found ends binding with a NullPointerException that
 * names its ID.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public final class FragmentDevice8632SettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as llDeviceSettingsRoot, so both names lead to the same
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cv8621WifiSettingsSound;

  @NonNull
  public final CardView cvDevice8622SettingsReverse;

  /**
   * Holds a binding for the included layout, not the included view itself, so the views inside the
   * include are reached through this object.
   */
  @NonNull
  public final LayoutDeviceSettingsNameMacBinding includeLayoutNameMac;

  @NonNull
  public final LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete;

  @NonNull
  public final LinearLayout ll8632SettingSoundInterval;

  @NonNull
  public final LinearLayout ll8632SettingSoundList;

  @NonNull
  public final LinearLayout ll8632SettingSoundVolume;

  /**
   * The same LinearLayout as rootView, taken from the root cast in bind rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout llDeviceSettingsRoot;

  @NonNull
  public final LinearLayout llSingleTime8631Settings;

  @NonNull
  public final LinearLayout llTiming8631Setting;

  /**
   * The layout must declare a SwitchButton, or a subclass, under this ID, because the generic
   * lookup result is cast to this type when bind assigns it.
   */
  @NonNull
  public final SwitchButton swb8632SettingMakeSound;

  @NonNull
  public final SwitchButton swbSingleTime8631Settings;

  @NonNull
  public final SwitchButton swbTiming8631Setting;

  @NonNull
  public final TextView tv8632SettingsSoundInterval;

  @NonNull
  public final TextView tv8632SettingsSoundVolume;

  @NonNull
  public final TextView tvSingleTime8631Settings;

  @NonNull
  public final TextView tvTimingCount8631Settings;

  /**
   * Private. bind is the only caller, and it supplies the eighteen arguments in exactly this
   * parameter order after checking each for null.
   */
  private FragmentDevice8632SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cv8621WifiSettingsSound, @NonNull CardView cvDevice8622SettingsReverse,
      @NonNull LayoutDeviceSettingsNameMacBinding includeLayoutNameMac,
      @NonNull LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete,
      @NonNull LinearLayout ll8632SettingSoundInterval,
      @NonNull LinearLayout ll8632SettingSoundList,
      @NonNull LinearLayout ll8632SettingSoundVolume,
      @NonNull LinearLayout llDeviceSettingsRoot,
      @NonNull LinearLayout llSingleTime8631Settings, @NonNull LinearLayout llTiming8631Setting,
      @NonNull SwitchButton swb8632SettingMakeSound,
      @NonNull SwitchButton swbSingleTime8631Settings, @NonNull SwitchButton swbTiming8631Setting,
      @NonNull TextView tv8632SettingsSoundInterval, @NonNull TextView tv8632SettingsSoundVolume,
      @NonNull TextView tvSingleTime8631Settings, @NonNull TextView tvTimingCount8631Settings) {
    this.rootView = rootView;
    this.cv8621WifiSettingsSound = cv8621WifiSettingsSound;
    this.cvDevice8622SettingsReverse = cvDevice8622SettingsReverse;
    this.includeLayoutNameMac = includeLayoutNameMac;
    this.includeLayoutSettingsDelete = includeLayoutSettingsDelete;
    this.ll8632SettingSoundInterval = ll8632SettingSoundInterval;
    this.ll8632SettingSoundList = ll8632SettingSoundList;
    this.ll8632SettingSoundVolume = ll8632SettingSoundVolume;
    this.llDeviceSettingsRoot = llDeviceSettingsRoot;
    this.llSingleTime8631Settings = llSingleTime8631Settings;
    this.llTiming8631Setting = llTiming8631Setting;
    this.swb8632SettingMakeSound = swb8632SettingMakeSound;
    this.swbSingleTime8631Settings = swbSingleTime8631Settings;
    this.swbTiming8631Setting = swbTiming8631Setting;
    this.tv8632SettingsSoundInterval = tv8632SettingsSoundInterval;
    this.tv8632SettingsSoundVolume = tv8632SettingsSoundVolume;
    this.tvSingleTime8631Settings = tvSingleTime8631Settings;
    this.tvTimingCount8631Settings = tvTimingCount8631Settings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8632SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8632SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, because attaching is done by addView below;
    // attachToParent true with a null parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_device8632_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8632SettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching, so a break leaves id on the view that
    // failed. If ll8632SettingSoundList is absent, id stays ViewIds.ll8632SettingSoundList, none
    // of the later lookups run, and the message names that entry.
    missingId: {
      id = ViewIds.cv8621WifiSettingsSound;
      CardView cv8621WifiSettingsSound = ViewBindings.findChildViewById(rootView, id);
      if (cv8621WifiSettingsSound == null) {
        break missingId;
      }

      id = ViewIds.cvDevice8622SettingsReverse;
      CardView cvDevice8622SettingsReverse = ViewBindings.findChildViewById(rootView, id);
      if (cvDevice8622SettingsReverse == null) {
        break missingId;
      }

      id = ViewIds.includeLayoutNameMac;
      // Only the include's root view is found here; the views inside it are resolved by the
      // binding built on the next line.
      View includeLayoutNameMac = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutNameMac == null) {
        break missingId;
      }
      // Delegates to the included layout's binding with this view as its root, and anything that
      // bind throws leaves this method at once, before the remaining lookups run.
      LayoutDeviceSettingsNameMacBinding binding_includeLayoutNameMac = LayoutDeviceSettingsNameMacBinding.bind(includeLayoutNameMac);

      id = ViewIds.includeLayoutSettingsDelete;
      View includeLayoutSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutSettingsDelete == null) {
        break missingId;
      }
      // Uses the same two steps as includeLayoutNameMac: find the include's root, then wrap it in
      // its own binding.
      LayoutDeviceSettingsDeleteBinding binding_includeLayoutSettingsDelete = LayoutDeviceSettingsDeleteBinding.bind(includeLayoutSettingsDelete);

      id = ViewIds.ll8632SettingSoundInterval;
      LinearLayout ll8632SettingSoundInterval = ViewBindings.findChildViewById(rootView, id);
      if (ll8632SettingSoundInterval == null) {
        break missingId;
      }

      id = ViewIds.ll8632SettingSoundList;
      LinearLayout ll8632SettingSoundList = ViewBindings.findChildViewById(rootView, id);
      if (ll8632SettingSoundList == null) {
        break missingId;
      }

      id = ViewIds.ll8632SettingSoundVolume;
      LinearLayout ll8632SettingSoundVolume = ViewBindings.findChildViewById(rootView, id);
      if (ll8632SettingSoundVolume == null) {
        break missingId;
      }

      // This view is not looked up, because the child search never matches the root; a root that
      // is not a LinearLayout fails here with ClassCastException.
      LinearLayout llDeviceSettingsRoot = (LinearLayout) rootView;

      id = ViewIds.llSingleTime8631Settings;
      LinearLayout llSingleTime8631Settings = ViewBindings.findChildViewById(rootView, id);
      if (llSingleTime8631Settings == null) {
        break missingId;
      }

      id = ViewIds.llTiming8631Setting;
      LinearLayout llTiming8631Setting = ViewBindings.findChildViewById(rootView, id);
      if (llTiming8631Setting == null) {
        break missingId;
      }

      id = ViewIds.swb8632SettingMakeSound;
      SwitchButton swb8632SettingMakeSound = ViewBindings.findChildViewById(rootView, id);
      if (swb8632SettingMakeSound == null) {
        break missingId;
      }

      id = ViewIds.swbSingleTime8631Settings;
      SwitchButton swbSingleTime8631Settings = ViewBindings.findChildViewById(rootView, id);
      if (swbSingleTime8631Settings == null) {
        break missingId;
      }

      id = ViewIds.swbTiming8631Setting;
      SwitchButton swbTiming8631Setting = ViewBindings.findChildViewById(rootView, id);
      if (swbTiming8631Setting == null) {
        break missingId;
      }

      id = ViewIds.tv8632SettingsSoundInterval;
      TextView tv8632SettingsSoundInterval = ViewBindings.findChildViewById(rootView, id);
      if (tv8632SettingsSoundInterval == null) {
        break missingId;
      }

      id = ViewIds.tv8632SettingsSoundVolume;
      TextView tv8632SettingsSoundVolume = ViewBindings.findChildViewById(rootView, id);
      if (tv8632SettingsSoundVolume == null) {
        break missingId;
      }

      id = ViewIds.tvSingleTime8631Settings;
      TextView tvSingleTime8631Settings = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleTime8631Settings == null) {
        break missingId;
      }

      id = ViewIds.tvTimingCount8631Settings;
      TextView tvTimingCount8631Settings = ViewBindings.findChildViewById(rootView, id);
      if (tvTimingCount8631Settings == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Seven LinearLayout arguments
      // (counting the root), three SwitchButtons, four TextViews and two CardViews share types, so
      // a swapped pair still compiles but binds the wrong view to a field.
      return new FragmentDevice8632SettingsBinding((LinearLayout) rootView, cv8621WifiSettingsSound,
          cvDevice8622SettingsReverse, binding_includeLayoutNameMac, binding_includeLayoutSettingsDelete,
          ll8632SettingSoundInterval, ll8632SettingSoundList, ll8632SettingSoundVolume,
          llDeviceSettingsRoot, llSingleTime8631Settings, llTiming8631Setting, swb8632SettingMakeSound,
          swbSingleTime8631Settings, swbTiming8631Setting, tv8632SettingsSoundInterval,
          tv8632SettingsSoundVolume, tvSingleTime8631Settings, tvTimingCount8631Settings);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
