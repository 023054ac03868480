/*
 * Binds the fragment_device8631_settings layout, combining two included sub-layouts with its own
 * switch, text and plain views. Bind finds each include's root by id and passes it to that
 * include's own binding class, so the two include fields hold binding objects rather than views.
 * The remaining five children are stored directly. Both inflate overloads end in bind, and any
 * missing id stops binding with an exception that names it.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;

/**
 * Binding for R.layout.fragment_device8631_settings.
 */
public final class FragmentDevice8631SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the included view; that sub-layout's views are reached
   * through its fields.
   */
  @NonNull
  public final LayoutDeviceSettingsNameMacBinding includeLayoutNameMac;

  @NonNull
  public final LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete;

  @NonNull
  public final View singleWorkPeriod;

  @NonNull
  public final SwitchButton swbSingleTime8631Settings;

  @NonNull
  public final SwitchButton swbTiming8631Setting;

  @NonNull
  public final TextView tvSingleTime8631Settings;

  @NonNull
  public final TextView tvTimingCount8631Settings;

  /**
   * Private, so bindings come only from bind after every lookup and nested bind has succeeded.
   */
  private FragmentDevice8631SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutDeviceSettingsNameMacBinding includeLayoutNameMac,
      @NonNull LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete,
      @NonNull View singleWorkPeriod,
      @NonNull SwitchButton swbSingleTime8631Settings,
      @NonNull SwitchButton swbTiming8631Setting,
      @NonNull TextView tvSingleTime8631Settings,
      @NonNull TextView tvTimingCount8631Settings) {
    this.rootView = rootView;
    this.includeLayoutNameMac = includeLayoutNameMac;
    this.includeLayoutSettingsDelete = includeLayoutSettingsDelete;
    this.singleWorkPeriod = singleWorkPeriod;
    this.swbSingleTime8631Settings = swbSingleTime8631Settings;
    this.swbTiming8631Setting = swbTiming8631Setting;
    this.tvSingleTime8631Settings = tvSingleTime8631Settings;
    this.tvTimingCount8631Settings = tvTimingCount8631Settings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8631SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8631SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; a true attachToParent then needs a
    // non-null parent for the manual add.
    View root = inflater.inflate(R.layout.fragment_device8631_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8631SettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include ids are in snake case, unlike the other ids here, so the constant looked up
      // differs in form from the field name.
      id = ViewIds.include_layout_name_mac;
      View includeLayoutNameMac = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutNameMac == null) {
        break missingId;
      }
      // The nested bind runs only after the include root was found. Anything it throws for its own
      // missing views propagates out of this method unchanged, since nothing here catches it.
      LayoutDeviceSettingsNameMacBinding binding_includeLayoutNameMac = LayoutDeviceSettingsNameMacBinding.bind(includeLayoutNameMac);

      id = ViewIds.include_layout_settings_delete;
      View includeLayoutSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutSettingsDelete == null) {
        break missingId;
      }
      LayoutDeviceSettingsDeleteBinding binding_includeLayoutSettingsDelete = LayoutDeviceSettingsDeleteBinding.bind(includeLayoutSettingsDelete);

      // A plain View lookup, so only its presence is checked.
      id = ViewIds.singleWorkPeriod;
      View singleWorkPeriod = ViewBindings.findChildViewById(rootView, id);
      if (singleWorkPeriod == null) {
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

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentDevice8631SettingsBinding((LinearLayout) rootView, binding_includeLayoutNameMac, binding_includeLayoutSettingsDelete, singleWorkPeriod, swbSingleTime8631Settings, swbTiming8631Setting, tvSingleTime8631Settings, tvTimingCount8631Settings);
    }
    // Suppose include_layout_settings_delete is missing. The name-mac include has already been
    // bound, but that nested binding is dropped, and id names the delete include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
