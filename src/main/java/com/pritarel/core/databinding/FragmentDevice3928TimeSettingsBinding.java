/*
 * Binds the views of another time-settings screen to typed fields. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind looks up each required view by ID in
 * a fixed order and calls the private constructor only when all are found. The first lookup that
 * returns null ends the sequence with an exception naming that ID, so callers either get a full
 * binding or none.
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
 * Holds the views of the layout inflated from R.layout.fragment_device3928_time_settings. Only bind
 * creates instances, so every public field is non-null after construction.
 */
public final class FragmentDevice3928TimeSettingsBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout. It is kept private and returned by getRoot for
   * the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view that its lookup in bind returned. Being final, each keeps
   * referring to that view for the life of the binding.
   */
  @NonNull
  public final AppBarLayout abl3928TimeSettings;

  @NonNull
  public final ImageView iv3928TimeSettingsBack;

  @NonNull
  public final RelativeLayout rl3928TimeSettingsDuration;

  @NonNull
  public final RelativeLayout rl3928TimeSettingsPoint;

  @NonNull
  public final RelativeLayout rl3928TimeSettingsWeek;

  @NonNull
  public final Toolbar tb3928TimeSettings;

  @NonNull
  public final TextView tv3928TimeSettings;

  @NonNull
  public final TextView tv3928TimeSettingsDelete;

  @NonNull
  public final TextView tv3928TimeSettingsDuration;

  @NonNull
  public final TextView tv3928TimeSettingsPoint;

  @NonNull
  public final TextView tv3928TimeSettingsSave;

  @NonNull
  public final TextView tv3928TimeSettingsWeekl;

  /**
   * Private, so instances come only from bind, which calls this after every lookup has produced a
   * non-null view.
   */
  private FragmentDevice3928TimeSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout abl3928TimeSettings, @NonNull ImageView iv3928TimeSettingsBack,
      @NonNull RelativeLayout rl3928TimeSettingsDuration,
      @NonNull RelativeLayout rl3928TimeSettingsPoint,
      @NonNull RelativeLayout rl3928TimeSettingsWeek, @NonNull Toolbar tb3928TimeSettings,
      @NonNull TextView tv3928TimeSettings, @NonNull TextView tv3928TimeSettingsDelete,
      @NonNull TextView tv3928TimeSettingsDuration, @NonNull TextView tv3928TimeSettingsPoint,
      @NonNull TextView tv3928TimeSettingsSave, @NonNull TextView tv3928TimeSettingsWeekl) {
    this.rootView = rootView;
    this.abl3928TimeSettings = abl3928TimeSettings;
    this.iv3928TimeSettingsBack = iv3928TimeSettingsBack;
    this.rl3928TimeSettingsDuration = rl3928TimeSettingsDuration;
    this.rl3928TimeSettingsPoint = rl3928TimeSettingsPoint;
    this.rl3928TimeSettingsWeek = rl3928TimeSettingsWeek;
    this.tb3928TimeSettings = tb3928TimeSettings;
    this.tv3928TimeSettings = tv3928TimeSettings;
    this.tv3928TimeSettingsDelete = tv3928TimeSettingsDelete;
    this.tv3928TimeSettingsDuration = tv3928TimeSettingsDuration;
    this.tv3928TimeSettingsPoint = tv3928TimeSettingsPoint;
    this.tv3928TimeSettingsSave = tv3928TimeSettingsSave;
    this.tv3928TimeSettingsWeekl = tv3928TimeSettingsWeekl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice3928TimeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice3928TimeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the new root; with true it would return the parent, and bind
    // would be handed the wrong view.
    View root = inflater.inflate(R.layout.fragment_device3928_time_settings, parent, false);
    if (attachToParent) {
      // A parent is required when attachToParent is true. The root is added before bind, so a
      // failed lookup still leaves it inside the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice3928TimeSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the exception can name the missing view.
    int id;
    // Breaking out of this labeled block bypasses the return and lands on the throw, with id still
    // set to the lookup that failed.
    missingId: {
        id = ViewIds.abl3928TimeSettings;
      // A null result means no view has this ID. A view of a different class under this ID fails
      // the assignment cast with ClassCastException instead.
      AppBarLayout abl3928TimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (abl3928TimeSettings == null) {
        break missingId;
      }

        id = ViewIds.iv3928TimeSettingsBack;
      ImageView iv3928TimeSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (iv3928TimeSettingsBack == null) {
        break missingId;
      }

        id = ViewIds.rl3928TimeSettingsDuration;
      RelativeLayout rl3928TimeSettingsDuration = ViewBindings.findChildViewById(rootView, id);
      if (rl3928TimeSettingsDuration == null) {
        break missingId;
      }

        id = ViewIds.rl3928TimeSettingsPoint;
      RelativeLayout rl3928TimeSettingsPoint = ViewBindings.findChildViewById(rootView, id);
      if (rl3928TimeSettingsPoint == null) {
        break missingId;
      }

        id = ViewIds.rl3928TimeSettingsWeek;
      RelativeLayout rl3928TimeSettingsWeek = ViewBindings.findChildViewById(rootView, id);
      if (rl3928TimeSettingsWeek == null) {
        break missingId;
      }

        id = ViewIds.tb3928TimeSettings;
      Toolbar tb3928TimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (tb3928TimeSettings == null) {
        break missingId;
      }

        id = ViewIds.tv3928TimeSettings;
      TextView tv3928TimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (tv3928TimeSettings == null) {
        break missingId;
      }

      // The delete control is the view the fragment's tap listener is on, so hiding it while adding
      // also takes the tap away.
      id = ViewIds.tv_3928_time_settings_delete;
      // On a miss, the message carries the resource name of ViewIds.tv_3928_time_settings_delete,
      // the value id holds here.
      TextView tv3928TimeSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (tv3928TimeSettingsDelete == null) {
        break missingId;
      }

        id = ViewIds.tv3928TimeSettingsDuration;
      TextView tv3928TimeSettingsDuration = ViewBindings.findChildViewById(rootView, id);
      if (tv3928TimeSettingsDuration == null) {
        break missingId;
      }

        id = ViewIds.tv3928TimeSettingsPoint;
      TextView tv3928TimeSettingsPoint = ViewBindings.findChildViewById(rootView, id);
      if (tv3928TimeSettingsPoint == null) {
        break missingId;
      }

        id = ViewIds.tv3928TimeSettingsSave;
      TextView tv3928TimeSettingsSave = ViewBindings.findChildViewById(rootView, id);
      if (tv3928TimeSettingsSave == null) {
        break missingId;
      }

        id = ViewIds.tv3928TimeSettingsWeekl;
      TextView tv3928TimeSettingsWeekl = ViewBindings.findChildViewById(rootView, id);
      if (tv3928TimeSettingsWeekl == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a root of another type throws ClassCastException even
      // when all children were found.
      return new FragmentDevice3928TimeSettingsBinding((LinearLayout) rootView,
          abl3928TimeSettings, iv3928TimeSettingsBack, rl3928TimeSettingsDuration,
          rl3928TimeSettingsPoint, rl3928TimeSettingsWeek, tb3928TimeSettings, tv3928TimeSettings,
          tv3928TimeSettingsDelete, tv3928TimeSettingsDuration, tv3928TimeSettingsPoint,
          tv3928TimeSettingsSave, tv3928TimeSettingsWeekl);
    }
    // Example: if the views up to the toolbar are found but tv3928TimeSettings is not, id holds
    // ViewIds.tv3928TimeSettings, and that name is reported. The remaining views are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException with the name appended, so a layout that is out of step
    // with these fields fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
