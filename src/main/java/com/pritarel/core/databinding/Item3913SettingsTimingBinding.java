/*
 * Gives typed access to six views of the item3913_settings_timing layout under a LinearLayout
 * root: two RelativeLayouts, a SwitchButton and three TextViews. inflate produces the view tree
 * and passes it to bind. bind looks up each id in field order and constructs the instance only
 * when all six are found. The first absent id stops the lookups, and the method throws
 * NullPointerException carrying that id's resource name.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;

/**
 * Typed handle to the views of item3913SettingsTiming. It is built only by bind, so every field is non-null.
 */
public final class Item3913SettingsTimingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This RelativeLayout and rl3913SettingsTime are exposed as containers, separate from the
   * TextViews that bind finds inside the same root.
   */
  @NonNull
  public final RelativeLayout rl3913SettingsDuration;

  @NonNull
  public final RelativeLayout rl3913SettingsTime;

  /**
   * Cast to SwitchButton at its assignment in bind, so a view of another class under this id
   * throws ClassCastException rather than the missing-id exception.
   */
  @NonNull
  public final SwitchButton sb3913SettingsTiming;

  @NonNull
  public final TextView tv3913SettingsDuration;

  @NonNull
  public final TextView tv3913SettingsOpenTime;

  @NonNull
  public final TextView tv3913SettingsOpenWeek;

  /**
   * Private and called only from bind. Three TextView parameters sit side by side, so their order
   * here must match bind's call, because a swap would still compile.
   */
  private Item3913SettingsTimingBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rl3913SettingsDuration, @NonNull RelativeLayout rl3913SettingsTime, @NonNull SwitchButton sb3913SettingsTiming, @NonNull TextView tv3913SettingsDuration, @NonNull TextView tv3913SettingsOpenTime, @NonNull TextView tv3913SettingsOpenWeek) {
    this.rootView = rootView;
    this.rl3913SettingsDuration = rl3913SettingsDuration;
    this.rl3913SettingsTime = rl3913SettingsTime;
    this.sb3913SettingsTiming = sb3913SettingsTiming;
    this.tv3913SettingsDuration = tv3913SettingsDuration;
    this.tv3913SettingsOpenTime = tv3913SettingsOpenTime;
    this.tv3913SettingsOpenWeek = tv3913SettingsOpenWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item3913SettingsTimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item3913SettingsTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the item itself; parent only decides which
    // LayoutParams the root receives.
    View root = inflater.inflate(R.layout.item3913_settings_timing, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item3913SettingsTimingBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup jumps past the return to the throw. Example: if
    // tv3913SettingsOpenTime is the only absent view, the two layouts, the switch and the duration
    // text pass, and id is left as ViewIds.tv3913SettingsOpenTime.
    missingId: {
      id = ViewIds.rl3913SettingsDuration;
      RelativeLayout rl3913SettingsDuration = ViewBindings.findChildViewById(rootView, id);
      if (rl3913SettingsDuration == null) {
        break missingId;
      }

      id = ViewIds.rl3913SettingsTime;
      RelativeLayout rl3913SettingsTime = ViewBindings.findChildViewById(rootView, id);
      if (rl3913SettingsTime == null) {
        break missingId;
      }

      id = ViewIds.sb3913SettingsTiming;
      SwitchButton sb3913SettingsTiming = ViewBindings.findChildViewById(rootView, id);
      if (sb3913SettingsTiming == null) {
        break missingId;
      }

      id = ViewIds.tv3913SettingsDuration;
      TextView tv3913SettingsDuration = ViewBindings.findChildViewById(rootView, id);
      if (tv3913SettingsDuration == null) {
        break missingId;
      }

      id = ViewIds.tv3913SettingsOpenTime;
      TextView tv3913SettingsOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tv3913SettingsOpenTime == null) {
        break missingId;
      }

      id = ViewIds.tv3913SettingsOpenWeek;
      TextView tv3913SettingsOpenWeek = ViewBindings.findChildViewById(rootView, id);
      if (tv3913SettingsOpenWeek == null) {
        break missingId;
      }

      // Reached after all six lookups succeed. The cast throws ClassCastException unless the root
      // is a LinearLayout.
      return new Item3913SettingsTimingBinding((LinearLayout) rootView, rl3913SettingsDuration, rl3913SettingsTime, sb3913SettingsTiming, tv3913SettingsDuration, tv3913SettingsOpenTime, tv3913SettingsOpenWeek);
    }
    // getResourceName gives the package:type/name form of the failed id, so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
