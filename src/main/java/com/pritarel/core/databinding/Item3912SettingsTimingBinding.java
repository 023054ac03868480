/*
 * Gives typed access to a SwitchButton and three TextViews in the item3912_settings_timing layout,
 * under a LinearLayout root. Both inflate overloads funnel into bind. bind looks up the four ids
 * in order and throws NullPointerException with the resource name of the first one not found. It
 * reaches the private constructor only when every lookup succeeds, so no field can be null.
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
 * Typed handle to the views of item3912SettingsTiming. It is built only by bind, so every field is non-null.
 */
public final class Item3912SettingsTimingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The SwitchButton is cast at its assignment in bind, so a view of another class under this id
   * throws ClassCastException before the null check.
   */
  @NonNull
  public final SwitchButton sb3912SettingsTiming;

  @NonNull
  public final TextView tv3912SettingsDuration;

  @NonNull
  public final TextView tv3912SettingsTime;

  @NonNull
  public final TextView tv3912SettingsWeek;

  private Item3912SettingsTimingBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton sb3912SettingsTiming, @NonNull TextView tv3912SettingsDuration, @NonNull TextView tv3912SettingsTime, @NonNull TextView tv3912SettingsWeek) {
    this.rootView = rootView;
    this.sb3912SettingsTiming = sb3912SettingsTiming;
    this.tv3912SettingsDuration = tv3912SettingsDuration;
    this.tv3912SettingsTime = tv3912SettingsTime;
    this.tv3912SettingsWeek = tv3912SettingsWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item3912SettingsTimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item3912SettingsTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the item root; parent, when given, only
    // supplies its LayoutParams type for the root.
    View root = inflater.inflate(R.layout.item3912_settings_timing, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item3912SettingsTimingBinding bind(@NonNull View rootView) {
    // After a break, this still holds the id that failed. For example, if tv3912SettingsTime is
    // absent, the switch and the duration text pass, and id is left as ViewIds.tv3912SettingsTime.
    int id;
    missingId: {
      id = ViewIds.sb3912SettingsTiming;
      SwitchButton sb3912SettingsTiming = ViewBindings.findChildViewById(rootView, id);
      if (sb3912SettingsTiming == null) {
        break missingId;
      }

      id = ViewIds.tv3912SettingsDuration;
      TextView tv3912SettingsDuration = ViewBindings.findChildViewById(rootView, id);
      if (tv3912SettingsDuration == null) {
        break missingId;
      }

      id = ViewIds.tv3912SettingsTime;
      TextView tv3912SettingsTime = ViewBindings.findChildViewById(rootView, id);
      if (tv3912SettingsTime == null) {
        break missingId;
      }

      id = ViewIds.tv3912SettingsWeek;
      TextView tv3912SettingsWeek = ViewBindings.findChildViewById(rootView, id);
      if (tv3912SettingsWeek == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new Item3912SettingsTimingBinding((LinearLayout) rootView, sb3912SettingsTiming, tv3912SettingsDuration, tv3912SettingsTime, tv3912SettingsWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports just the first missing id, even if later views are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
