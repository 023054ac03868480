/*
 * Builds a typed holder for the item8613_settings_timing layout: a SwitchButton and three
 * TextViews inside a LinearLayout root. inflate loads the layout, optionally attaches it to a
 * parent, and hands the root to bind. bind resolves every child by ID in a fixed order before
 * calling the private constructor. As a result, every public field of a returned binding is set,
 * and a layout without one of these IDs cannot be bound at all.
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
 * Binding for R.layout.item8613_settings_timing.
 */
public final class Item8613SettingsTimingBinding implements ViewBinding {
  /**
   * Returned as a LinearLayout by getRoot; bind's cast enforces that the layout root has this
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only non-TextView child. It is looked up first, so when several IDs are missing the error
   * names this one.
   */
  @NonNull
  public final SwitchButton sb8613SettingsTiming;

  @NonNull
  public final TextView tv8613SettingsTimingCloseTime;

  @NonNull
  public final TextView tv8613SettingsTimingOpenTime;

  @NonNull
  public final TextView tv8613SettingsTimingWeek;

  private Item8613SettingsTimingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton sb8613SettingsTiming,
      @NonNull TextView tv8613SettingsTimingCloseTime,
      @NonNull TextView tv8613SettingsTimingOpenTime,
      @NonNull TextView tv8613SettingsTimingWeek) {
    this.rootView = rootView;
    this.sb8613SettingsTiming = sb8613SettingsTiming;
    this.tv8613SettingsTimingCloseTime = tv8613SettingsTimingCloseTime;
    this.tv8613SettingsTimingOpenTime = tv8613SettingsTimingOpenTime;
    this.tv8613SettingsTimingWeek = tv8613SettingsTimingWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item8613SettingsTimingBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row; nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item8613SettingsTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true. Inflating with attach on would return
    // parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.item8613_settings_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item8613SettingsTimingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.sb8613SettingsTiming;
      // Matches only below rootView, taking the first hit in child order if an ID is repeated. A
      // null result jumps straight to the error path.
      SwitchButton sb8613SettingsTiming = ViewBindings.findChildViewById(rootView, id);
      if (sb8613SettingsTiming == null) {
        break missingId;
      }

      id = ViewIds.tv8613SettingsTimingCloseTime;
      TextView tv8613SettingsTimingCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8613SettingsTimingCloseTime == null) {
        break missingId;
      }

      id = ViewIds.tv8613SettingsTimingOpenTime;
      TextView tv8613SettingsTimingOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8613SettingsTimingOpenTime == null) {
        break missingId;
      }

      id = ViewIds.tv8613SettingsTimingWeek;
      TextView tv8613SettingsTimingWeek = ViewBindings.findChildViewById(rootView, id);
      if (tv8613SettingsTimingWeek == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which is what lets the fields be
      // declared NonNull.
      return new Item8613SettingsTimingBinding((LinearLayout) rootView, sb8613SettingsTiming, tv8613SettingsTimingCloseTime, tv8613SettingsTimingOpenTime, tv8613SettingsTimingWeek);
    }
    // Converts the integer in id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
