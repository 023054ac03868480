/*
 * Binds the settings screen's views for one device type. inflate builds the tree, and bind looks
 * up a card, a list and two text views directly. bind also finds three included layouts and wraps
 * each in its own binding through that binding's bind. Lookups run in a fixed order; the first
 * missing view, whether here or inside an include, stops the process with an exception. Otherwise
 * the private constructor stores everything in final fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Holds the views of R.layout.fragment_device3928_settings, with three included layouts wrapped in
 * their own bindings. Only bind constructs it, so no field is null.
 */
public final class FragmentDevice3928SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cv3928SettingsSingleTimes;

  /**
   * These three fields are bindings over included layouts. Each is created by that layout's own
   * bind from the view found under the include's ID.
   */
  @NonNull
  public final LayoutDeviceSettingsNameMacBinding includeLayoutNameMac;

  @NonNull
  public final LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete;

  @NonNull
  public final LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar;

  /**
   * Only the RecyclerView itself is bound; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rv3928SettingsTiming;

  @NonNull
  public final TextView tv3928SettingsAddTiming;

  @NonNull
  public final TextView tv3928SettingsSingleTimes;

  /**
   * Private; only bind calls it, and only after every lookup and nested bind has succeeded.
   */
  private FragmentDevice3928SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cv3928SettingsSingleTimes,
      @NonNull LayoutDeviceSettingsNameMacBinding includeLayoutNameMac,
      @NonNull LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete,
      @NonNull LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar,
      @NonNull RecyclerView rv3928SettingsTiming, @NonNull TextView tv3928SettingsAddTiming,
      @NonNull TextView tv3928SettingsSingleTimes) {
    this.rootView = rootView;
    this.cv3928SettingsSingleTimes = cv3928SettingsSingleTimes;
    this.includeLayoutNameMac = includeLayoutNameMac;
    this.includeLayoutSettingsDelete = includeLayoutSettingsDelete;
    this.includeLayoutSettingsToolbar = includeLayoutSettingsToolbar;
    this.rv3928SettingsTiming = rv3928SettingsTiming;
    this.tv3928SettingsAddTiming = tv3928SettingsAddTiming;
    this.tv3928SettingsSingleTimes = tv3928SettingsSingleTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice3928SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice3928SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the inflated root that bind needs, while the parent, if
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_device3928_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice3928SettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the exception can name the missing view.
    int id;
    // A break here jumps straight to the throw, leaving id at the lookup that failed.
    missingId: {
        id = ViewIds.cv3928SettingsSingleTimes;
      CardView cv3928SettingsSingleTimes = ViewBindings.findChildViewById(rootView, id);
      if (cv3928SettingsSingleTimes == null) {
        break missingId;
      }

        id = ViewIds.includeLayoutNameMac;
      // Looked up as a plain View, since the included layout's children are typed by its own
      // binding.
      View includeLayoutNameMac = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutNameMac == null) {
        break missingId;
      }
      // The nested bind runs at once, so a view missing inside this include throws from
      // LayoutDeviceSettingsNameMacBinding.bind before the delete and toolbar includes are looked
      // up.
      LayoutDeviceSettingsNameMacBinding binding_includeLayoutNameMac = LayoutDeviceSettingsNameMacBinding.bind(includeLayoutNameMac);

      id = ViewIds.includeLayoutSettingsDelete;
      View includeLayoutSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutSettingsDelete == null) {
        break missingId;
      }
      // Same pattern for the delete include: the outer lookup only checks that the include root
      // exists, and the nested bind checks its contents.
      LayoutDeviceSettingsDeleteBinding binding_includeLayoutSettingsDelete = LayoutDeviceSettingsDeleteBinding.bind(includeLayoutSettingsDelete);

      id = ViewIds.includeLayoutSettingsToolbar;
      View includeLayoutSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutSettingsToolbar == null) {
        break missingId;
      }
      // The toolbar include is the last nested binding; after it, the remaining lookups are plain
      // views of this layout.
      LayoutDeviceSettingsToolbarBinding binding_includeLayoutSettingsToolbar = LayoutDeviceSettingsToolbarBinding.bind(includeLayoutSettingsToolbar);

      id = ViewIds.rv3928SettingsTiming;
      RecyclerView rv3928SettingsTiming = ViewBindings.findChildViewById(rootView, id);
      if (rv3928SettingsTiming == null) {
        break missingId;
      }

        id = ViewIds.tv3928SettingsAddTiming;
      TextView tv3928SettingsAddTiming = ViewBindings.findChildViewById(rootView, id);
      if (tv3928SettingsAddTiming == null) {
        break missingId;
      }

        id = ViewIds.tv3928SettingsSingleTimes;
      TextView tv3928SettingsSingleTimes = ViewBindings.findChildViewById(rootView, id);
      if (tv3928SettingsSingleTimes == null) {
        break missingId;
      }

      // All seven lookups passed, so every argument is non-null. The root cast fails with
      // ClassCastException if bind was given a view that is not a LinearLayout.
      return new FragmentDevice3928SettingsBinding((LinearLayout) rootView,
          cv3928SettingsSingleTimes, binding_includeLayoutNameMac,
          binding_includeLayoutSettingsDelete, binding_includeLayoutSettingsToolbar,
          rv3928SettingsTiming, tv3928SettingsAddTiming, tv3928SettingsSingleTimes);
    }
    // Reached only by a break. Example: id holds ViewIds.includeLayoutSettingsDelete if the card
    // and the first include were found but the delete include was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
