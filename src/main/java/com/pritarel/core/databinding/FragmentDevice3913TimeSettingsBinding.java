/*
 * Binds the views of one time-settings screen to typed fields. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up each required view by ID in a
 * fixed order and passes them to the private constructor only when all are found. The first lookup
 * that returns null ends the sequence with an exception naming that ID, so a half-built binding is
 * never returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Holds the views of the layout inflated from R.layout.fragment_device3913_time_settings. Instances
 * come only from bind, so every public field is non-null once construction succeeds.
 */
public final class FragmentDevice3913TimeSettingsBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout. It is private and reached only through getRoot,
   * which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view that its matching lookup in bind returned. The fields are
   * final, so they refer to the same view objects for the life of the binding.
   */
  @NonNull
  public final AppBarLayout abl3913TimeSettings;

  @NonNull
  public final ImageView iv3913TimeSettingsBack;

  @NonNull
  public final RelativeLayout rl3913TimeSettingsDuration;

  @NonNull
  public final RelativeLayout rl3913TimeSettingsPoint;

  @NonNull
  public final RelativeLayout rl3913TimeSettingsWeek;

  @NonNull
  public final Toolbar tb3913TimeSettings;

  @NonNull
  public final TextView tv3913TimeSettings;

  @NonNull
  public final TextView tv3913TimeSettingsDelete;

  @NonNull
  public final TextView tv3913TimeSettingsDuration;

  @NonNull
  public final TextView tv3913TimeSettingsPoint;

  @NonNull
  public final TextView tv3913TimeSettingsSave;

  @NonNull
  public final TextView tv3913TimeSettingsWeekl;

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after every
   * lookup has returned a non-null view.
   */
  private FragmentDevice3913TimeSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout abl3913TimeSettings, @NonNull ImageView iv3913TimeSettingsBack,
      @NonNull RelativeLayout rl3913TimeSettingsDuration,
      @NonNull RelativeLayout rl3913TimeSettingsPoint,
      @NonNull RelativeLayout rl3913TimeSettingsWeek, @NonNull Toolbar tb3913TimeSettings,
      @NonNull TextView tv3913TimeSettings, @NonNull TextView tv3913TimeSettingsDelete,
      @NonNull TextView tv3913TimeSettingsDuration, @NonNull TextView tv3913TimeSettingsPoint,
      @NonNull TextView tv3913TimeSettingsSave, @NonNull TextView tv3913TimeSettingsWeekl) {
    this.rootView = rootView;
    this.abl3913TimeSettings = abl3913TimeSettings;
    this.iv3913TimeSettingsBack = iv3913TimeSettingsBack;
    this.rl3913TimeSettingsDuration = rl3913TimeSettingsDuration;
    this.rl3913TimeSettingsPoint = rl3913TimeSettingsPoint;
    this.rl3913TimeSettingsWeek = rl3913TimeSettingsWeek;
    this.tb3913TimeSettings = tb3913TimeSettings;
    this.tv3913TimeSettings = tv3913TimeSettings;
    this.tv3913TimeSettingsDelete = tv3913TimeSettingsDelete;
    this.tv3913TimeSettingsDuration = tv3913TimeSettingsDuration;
    this.tv3913TimeSettingsPoint = tv3913TimeSettingsPoint;
    this.tv3913TimeSettingsSave = tv3913TimeSettingsSave;
    this.tv3913TimeSettingsWeekl = tv3913TimeSettingsWeekl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice3913TimeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a container, and the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice3913TimeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because with true the inflater would return the parent
    // instead of the new root, and bind needs the root. The parent still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.fragment_device3913_time_settings, parent, false);
    if (attachToParent) {
      // A caller that asks to attach must pass a non-null parent. The root is added before bind
      // runs, so if a lookup fails the parent already holds the root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice3913TimeSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the exception can name the missing view.
    int id;
    // A break from this labeled block skips the return and drops to the throw below, with id left
    // at the lookup that failed.
    missingId: {
        id = ViewIds.abl3913TimeSettings;
      // findChildViewById gives null when no view has this ID. Its generic result is cast to
      // AppBarLayout here, so a view of another class under the same ID throws ClassCastException
      // instead of taking the break.
      AppBarLayout abl3913TimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (abl3913TimeSettings == null) {
        break missingId;
      }

        id = ViewIds.iv3913TimeSettingsBack;
      ImageView iv3913TimeSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (iv3913TimeSettingsBack == null) {
        break missingId;
      }

        id = ViewIds.rl3913TimeSettingsDuration;
      RelativeLayout rl3913TimeSettingsDuration = ViewBindings.findChildViewById(rootView, id);
      if (rl3913TimeSettingsDuration == null) {
        break missingId;
      }

        id = ViewIds.rl3913TimeSettingsPoint;
      RelativeLayout rl3913TimeSettingsPoint = ViewBindings.findChildViewById(rootView, id);
      if (rl3913TimeSettingsPoint == null) {
        break missingId;
      }

        id = ViewIds.rl3913TimeSettingsWeek;
      RelativeLayout rl3913TimeSettingsWeek = ViewBindings.findChildViewById(rootView, id);
      if (rl3913TimeSettingsWeek == null) {
        break missingId;
      }

        id = ViewIds.tb3913TimeSettings;
      Toolbar tb3913TimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (tb3913TimeSettings == null) {
        break missingId;
      }

        id = ViewIds.tv3913TimeSettings;
      TextView tv3913TimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (tv3913TimeSettings == null) {
        break missingId;
      }

      // The delete control is the view the fragment's tap listener is on, so hiding it while adding
      // also takes the tap away.
      id = ViewIds.time_settings_delete;
      // A miss here reports the resource name of ViewIds.time_settings_delete, since that is the
      // value id holds at this point.
      TextView tv3913TimeSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (tv3913TimeSettingsDelete == null) {
        break missingId;
      }

        id = ViewIds.tv3913TimeSettingsDuration;
      TextView tv3913TimeSettingsDuration = ViewBindings.findChildViewById(rootView, id);
      if (tv3913TimeSettingsDuration == null) {
        break missingId;
      }

        id = ViewIds.tv3913TimeSettingsPoint;
      TextView tv3913TimeSettingsPoint = ViewBindings.findChildViewById(rootView, id);
      if (tv3913TimeSettingsPoint == null) {
        break missingId;
      }

        id = ViewIds.tv3913TimeSettingsSave;
      TextView tv3913TimeSettingsSave = ViewBindings.findChildViewById(rootView, id);
      if (tv3913TimeSettingsSave == null) {
        break missingId;
      }

        id = ViewIds.tv3913TimeSettingsWeekl;
      TextView tv3913TimeSettingsWeekl = ViewBindings.findChildViewById(rootView, id);
      if (tv3913TimeSettingsWeekl == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child is present.
      return new FragmentDevice3913TimeSettingsBinding((LinearLayout) rootView,
          abl3913TimeSettings, iv3913TimeSettingsBack, rl3913TimeSettingsDuration,
          rl3913TimeSettingsPoint, rl3913TimeSettingsWeek, tb3913TimeSettings, tv3913TimeSettings,
          tv3913TimeSettingsDelete, tv3913TimeSettingsDuration, tv3913TimeSettingsPoint,
          tv3913TimeSettingsSave, tv3913TimeSettingsWeekl);
    }
    // Example: if the app bar and the back image are found but the duration RelativeLayout is not,
    // id holds ViewIds.rl3913TimeSettingsDuration and that name is reported. The later views are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name, so a layout that is out
    // of step with these fields fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
