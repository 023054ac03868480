/*
 * Binds the fragment_device8689_settings layout to typed, non-null view references. Both inflate
 * overloads build the view tree and hand it to bind. bind looks up twelve child views by id, wraps
 * the included name/MAC view in its own LayoutDeviceSettingsNameMacBinding, and reuses the root as
 * llDeviceSettingsRoot. The private constructor runs only after every lookup succeeds, so a
 * returned instance never has an empty field; otherwise bind throws a NullPointerException naming
 * the first missing id.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Instances are immutable. Every view field is final and set once, and the only way to obtain one
 * is bind, which both inflate overloads end in.
 */
public final class FragmentDevice8689SettingsBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same object as llDeviceSettingsRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout abl8689Settings;

  @NonNull
  public final CardView cv8689Optional;

  /**
   * Holds a nested binding rather than a raw view, so callers reach the included layout's children
   * through that binding's own fields.
   */
  @NonNull
  public final LayoutDeviceSettingsNameMacBinding includeLayoutNameMac;

  @NonNull
  public final ImageView iv8689SettingsBack;

  @NonNull
  public final LinearLayout llDeviceSettingsRoot;

  @NonNull
  public final RelativeLayout rl8689Optional;

  @NonNull
  public final RelativeLayout rl8689SettingsDeviceTempUnit;

  @NonNull
  public final RelativeLayout rl8689TempCompensate;

  @NonNull
  public final Toolbar tb8689Settings;

  @NonNull
  public final TextView tv8689Settings;

  @NonNull
  public final TextView tv8689SettingsDelete;

  @NonNull
  public final TextView tv8689SettingsDeviceTempUnit;

  @NonNull
  public final TextView tv8689TempCompensate;

  /**
   * Private so that no instance exists before bind has checked each view; it only stores its
   * arguments.
   */
  private FragmentDevice8689SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout abl8689Settings, @NonNull CardView cv8689Optional,
      @NonNull LayoutDeviceSettingsNameMacBinding includeLayoutNameMac,
      @NonNull ImageView iv8689SettingsBack, @NonNull LinearLayout llDeviceSettingsRoot,
      @NonNull RelativeLayout rl8689Optional, @NonNull RelativeLayout rl8689SettingsDeviceTempUnit,
      @NonNull RelativeLayout rl8689TempCompensate, @NonNull Toolbar tb8689Settings,
      @NonNull TextView tv8689Settings, @NonNull TextView tv8689SettingsDelete,
      @NonNull TextView tv8689SettingsDeviceTempUnit, @NonNull TextView tv8689TempCompensate) {
    this.rootView = rootView;
    this.abl8689Settings = abl8689Settings;
    this.cv8689Optional = cv8689Optional;
    this.includeLayoutNameMac = includeLayoutNameMac;
    this.iv8689SettingsBack = iv8689SettingsBack;
    this.llDeviceSettingsRoot = llDeviceSettingsRoot;
    this.rl8689Optional = rl8689Optional;
    this.rl8689SettingsDeviceTempUnit = rl8689SettingsDeviceTempUnit;
    this.rl8689TempCompensate = rl8689TempCompensate;
    this.tb8689Settings = tb8689Settings;
    this.tv8689Settings = tv8689Settings;
    this.tv8689SettingsDelete = tv8689SettingsDelete;
    this.tv8689SettingsDeviceTempUnit = tv8689SettingsDeviceTempUnit;
    this.tv8689TempCompensate = tv8689TempCompensate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentDevice8689SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8689SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. A given parent only supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_device8689_settings, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8689SettingsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error below.
    int id;
    // Lookups run in field order, so when several views are absent the first one checked is
    // reported. For example, with both the toolbar and the delete text missing, the error names
    // the toolbar's id.
    missingId: {
      id = ViewIds.abl8689Settings;
      // findChildViewById searches below rootView and its generic result is cast to the declared
      // type. A view with the right id but another class therefore fails with a
      // ClassCastException, not this null check.
      AppBarLayout abl8689Settings = ViewBindings.findChildViewById(rootView, id);
      if (abl8689Settings == null) {
        break missingId;
      }

      id = ViewIds.cv8689Optional;
      CardView cv8689Optional = ViewBindings.findChildViewById(rootView, id);
      if (cv8689Optional == null) {
        break missingId;
      }

      id = ViewIds.includeLayoutNameMac;
      // Fetched as a plain View because only its presence is checked here; the next line resolves
      // its children through the nested binding.
      View includeLayoutNameMac = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutNameMac == null) {
        break missingId;
      }
      LayoutDeviceSettingsNameMacBinding binding_includeLayoutNameMac = LayoutDeviceSettingsNameMacBinding.bind(includeLayoutNameMac);

      id = ViewIds.iv8689SettingsBack;
      ImageView iv8689SettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (iv8689SettingsBack == null) {
        break missingId;
      }

      // The root is this layout, so it needs no lookup or null check. The cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout llDeviceSettingsRoot = (LinearLayout) rootView;

      id = ViewIds.rl8689Optional;
      RelativeLayout rl8689Optional = ViewBindings.findChildViewById(rootView, id);
      if (rl8689Optional == null) {
        break missingId;
      }

      id = ViewIds.rl8689SettingsDeviceTempUnit;
      RelativeLayout rl8689SettingsDeviceTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (rl8689SettingsDeviceTempUnit == null) {
        break missingId;
      }

      id = ViewIds.rl8689TempCompensate;
      RelativeLayout rl8689TempCompensate = ViewBindings.findChildViewById(rootView, id);
      if (rl8689TempCompensate == null) {
        break missingId;
      }

      id = ViewIds.tb8689Settings;
      Toolbar tb8689Settings = ViewBindings.findChildViewById(rootView, id);
      if (tb8689Settings == null) {
        break missingId;
      }

      id = ViewIds.tv8689Settings;
      TextView tv8689Settings = ViewBindings.findChildViewById(rootView, id);
      if (tv8689Settings == null) {
        break missingId;
      }

      id = ViewIds.tv8689SettingsDelete;
      TextView tv8689SettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (tv8689SettingsDelete == null) {
        break missingId;
      }

      id = ViewIds.tv8689SettingsDeviceTempUnit;
      TextView tv8689SettingsDeviceTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tv8689SettingsDeviceTempUnit == null) {
        break missingId;
      }

      id = ViewIds.tv8689TempCompensate;
      TextView tv8689TempCompensate = ViewBindings.findChildViewById(rootView, id);
      if (tv8689TempCompensate == null) {
        break missingId;
      }

      // The same rootView is passed both as the root and as llDeviceSettingsRoot.
      return new FragmentDevice8689SettingsBinding((LinearLayout) rootView, abl8689Settings,
          cv8689Optional, binding_includeLayoutNameMac, iv8689SettingsBack, llDeviceSettingsRoot,
          rl8689Optional, rl8689SettingsDeviceTempUnit, rl8689TempCompensate, tb8689Settings,
          tv8689Settings, tv8689SettingsDelete, tv8689SettingsDeviceTempUnit, tv8689TempCompensate);
    }
    // Reached only through a break, when id still holds the value set just before the failed
    // lookup. getResourceName turns that number into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
