/*
 * Binds the views of the fragment_device3912_settings layout: two CardViews, three included
 * settings sub-layouts, a LinearLayout, a SwitchButton and two TextViews. inflate builds the tree
 * and passes its root to bind. bind checks each required view in a fixed order and creates the
 * binding through the private constructor only when all are present. A missing view makes bind
 * throw with the resource name of the first one not found, so no instance with a null field can
 * exist.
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

public final class FragmentDevice3912SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cv3912SettingsSingleTimes;

  @NonNull
  public final CardView cv3912SettingsTiming;

  @NonNull
  public final LayoutDeviceSettingsNameMacBinding includeLayoutNameMac;

  @NonNull
  public final LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete;

  @NonNull
  public final LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar;

  /**
   * Found by its own id below the root, so it is a child view distinct from getRoot().
   */
  @NonNull
  public final LinearLayout ll3912SettingsTiming;

  @NonNull
  public final SwitchButton swb3912SettingsTimingMaster;

  @NonNull
  public final TextView tv3912SettingsSingleTimes;

  @NonNull
  public final TextView tv3912SettingsTimingNum;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private FragmentDevice3912SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cv3912SettingsSingleTimes, @NonNull CardView cv3912SettingsTiming,
      @NonNull LayoutDeviceSettingsNameMacBinding includeLayoutNameMac,
      @NonNull LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete,
      @NonNull LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar,
      @NonNull LinearLayout ll3912SettingsTiming,
      @NonNull SwitchButton swb3912SettingsTimingMaster,
      @NonNull TextView tv3912SettingsSingleTimes, @NonNull TextView tv3912SettingsTimingNum) {
    this.rootView = rootView;
    this.cv3912SettingsSingleTimes = cv3912SettingsSingleTimes;
    this.cv3912SettingsTiming = cv3912SettingsTiming;
    this.includeLayoutNameMac = includeLayoutNameMac;
    this.includeLayoutSettingsDelete = includeLayoutSettingsDelete;
    this.includeLayoutSettingsToolbar = includeLayoutSettingsToolbar;
    this.ll3912SettingsTiming = ll3912SettingsTiming;
    this.swb3912SettingsTimingMaster = swb3912SettingsTimingMaster;
    this.tv3912SettingsSingleTimes = tv3912SettingsSingleTimes;
    this.tv3912SettingsTimingNum = tv3912SettingsTimingNum;
  }

  /**
   * Returns the LinearLayout root, which bind has cast to that type before building the instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice3912SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters to the inflater. The root is attached by addView
   * when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentDevice3912SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device3912_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice3912SettingsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // Lookup order differs from the field groups: both CardViews are checked before the includes.
    // For example, a layout missing a card and an include reports the card.
    missingId: {
      // The card checks break out of the block on null with id already naming the card.
      id = ViewIds.cv3912SettingsSingleTimes;
      CardView cv3912SettingsSingleTimes = ViewBindings.findChildViewById(rootView, id);
      if (cv3912SettingsSingleTimes == null) {
        break missingId;
      }

      id = ViewIds.cv3912SettingsTiming;
      CardView cv3912SettingsTiming = ViewBindings.findChildViewById(rootView, id);
      if (cv3912SettingsTiming == null) {
        break missingId;
      }

      id = ViewIds.includeLayoutNameMac;
      View includeLayoutNameMac = ViewBindings.findChildViewById(rootView, id);
      // Includes nest with ifs. A null include falls to the end of the block with id naming it,
      // just as a break would.
      if (includeLayoutNameMac != null) {
        // Bound through the include's own bind, which throws for a view missing inside it before
        // any later view here is checked.
        LayoutDeviceSettingsNameMacBinding binding_includeLayoutNameMac = LayoutDeviceSettingsNameMacBinding.bind(includeLayoutNameMac);
        id = ViewIds.includeLayoutSettingsDelete;
        View includeLayoutSettingsDelete = ViewBindings.findChildViewById(rootView, id);
        if (includeLayoutSettingsDelete != null) {
          LayoutDeviceSettingsDeleteBinding binding_includeLayoutSettingsDelete = LayoutDeviceSettingsDeleteBinding.bind(includeLayoutSettingsDelete);
          id = ViewIds.includeLayoutSettingsToolbar;
          View includeLayoutSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
          if (includeLayoutSettingsToolbar != null) {
            LayoutDeviceSettingsToolbarBinding binding_includeLayoutSettingsToolbar = LayoutDeviceSettingsToolbarBinding.bind(includeLayoutSettingsToolbar);
            // Checked only after all three includes were bound, so a fault inside an include is
            // reported before this view is even looked up.
            id = ViewIds.ll3912SettingsTiming;
            LinearLayout ll3912SettingsTiming = ViewBindings.findChildViewById(rootView, id);
            if (ll3912SettingsTiming == null) {
              break missingId;
            }

            id = ViewIds.swb3912SettingsTimingMaster;
            SwitchButton swb3912SettingsTimingMaster = ViewBindings.findChildViewById(rootView, id);
            if (swb3912SettingsTimingMaster == null) {
              break missingId;
            }

            id = ViewIds.tv3912SettingsSingleTimes;
            TextView tv3912SettingsSingleTimes = ViewBindings.findChildViewById(rootView, id);
            if (tv3912SettingsSingleTimes == null) {
              break missingId;
            }

            // Last lookup; a view found under this id but of another class throws
            // ClassCastException from the generic assignment, not the missing-view error.
            id = ViewIds.tv3912SettingsTimingNum;
            TextView tv3912SettingsTimingNum = ViewBindings.findChildViewById(rootView, id);
            if (tv3912SettingsTimingNum == null) {
              break missingId;
            }

            // The root is cast to LinearLayout only here, so a root of another type fails only
            // after every child was found.
            return new FragmentDevice3912SettingsBinding((LinearLayout) rootView,
                cv3912SettingsSingleTimes, cv3912SettingsTiming, binding_includeLayoutNameMac,
                binding_includeLayoutSettingsDelete, binding_includeLayoutSettingsToolbar,
                ll3912SettingsTiming, swb3912SettingsTimingMaster, tv3912SettingsSingleTimes,
                tv3912SettingsTimingNum);
          }
        }
      }
    }
    // id holds the last id assigned before the failed check; getResourceName turns it into its
    // package:type/entry name, or throws Resources.NotFoundException if it has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
