/*
 * Gives typed access to a SwitchButton and three TextViews in the item3928_settings_timing layout,
 * under a LinearLayout root. Both inflate overloads finish in bind. bind looks up the four ids in
 * order and throws NullPointerException with the resource name of the first one it cannot find. It
 * reaches the private constructor only when every lookup succeeds, so no field is null.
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
 * Typed handle to the views of item3928SettingsTiming. It is built only by bind, so every field is non-null.
 */
public final class Item3928SettingsTimingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The SwitchButton is cast at its assignment in bind, so a view of another class under this id
   * throws ClassCastException before the null check.
   */
  @NonNull
  public final SwitchButton sb3928SettingsTiming;

  @NonNull
  public final TextView tv3928SettingsDuration;

  @NonNull
  public final TextView tv3928SettingsTime;

  @NonNull
  public final TextView tv3928SettingsWeek;

  private Item3928SettingsTimingBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton sb3928SettingsTiming, @NonNull TextView tv3928SettingsDuration, @NonNull TextView tv3928SettingsTime, @NonNull TextView tv3928SettingsWeek) {
    this.rootView = rootView;
    this.sb3928SettingsTiming = sb3928SettingsTiming;
    this.tv3928SettingsDuration = tv3928SettingsDuration;
    this.tv3928SettingsTime = tv3928SettingsTime;
    this.tv3928SettingsWeek = tv3928SettingsWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item3928SettingsTimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item3928SettingsTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the item root; parent, when given, only
    // sets the kind of LayoutParams the root receives.
    View root = inflater.inflate(R.layout.item3928_settings_timing, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item3928SettingsTimingBinding bind(@NonNull View rootView) {
    // After a break, this still holds the id that failed. For example, if tv3928SettingsWeek is
    // absent, the first three lookups pass and id is left as ViewIds.tv3928SettingsWeek.
    int id;
    missingId: {
      id = ViewIds.sb3928SettingsTiming;
      SwitchButton sb3928SettingsTiming = ViewBindings.findChildViewById(rootView, id);
      if (sb3928SettingsTiming == null) {
        break missingId;
      }

      id = ViewIds.tv3928SettingsDuration;
      TextView tv3928SettingsDuration = ViewBindings.findChildViewById(rootView, id);
      if (tv3928SettingsDuration == null) {
        break missingId;
      }

      id = ViewIds.tv3928SettingsTime;
      TextView tv3928SettingsTime = ViewBindings.findChildViewById(rootView, id);
      if (tv3928SettingsTime == null) {
        break missingId;
      }

      id = ViewIds.tv3928SettingsWeek;
      TextView tv3928SettingsWeek = ViewBindings.findChildViewById(rootView, id);
      if (tv3928SettingsWeek == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new Item3928SettingsTimingBinding((LinearLayout) rootView, sb3928SettingsTiming, tv3928SettingsDuration, tv3928SettingsTime, tv3928SettingsWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing id, as the checks end at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
