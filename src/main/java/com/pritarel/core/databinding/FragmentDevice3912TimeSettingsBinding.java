/*
 * Wraps the inflated fragment_device3912_time_settings layout so callers reach its views through
 * typed fields rather than repeated lookups. inflate builds the view tree and hands it to bind,
 * and bind can also wrap a tree inflated elsewhere. bind resolves each required child by ID and
 * only then calls the private constructor, so a binding exists only when all twelve child fields
 * are set. getRoot returns the top LinearLayout for the caller to place on screen.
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
public final class FragmentDevice3912TimeSettingsBinding implements ViewBinding {
  /**
   * Filled by casting bind's argument, so a root of any class other than LinearLayout fails there
   * with ClassCastException; getRoot narrows the ViewBinding return type to match.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout abl3912TimeSettings;

  @NonNull
  public final ImageView iv3912TimeSettingsBack;

  @NonNull
  public final RelativeLayout rl3912TimeSettingsDuration;

  @NonNull
  public final RelativeLayout rl3912TimeSettingsPoint;

  @NonNull
  public final RelativeLayout rl3912TimeSettingsWeek;

  @NonNull
  public final Toolbar tb3912TimeSettings;

  @NonNull
  public final TextView tv3912TimeSettings;

  @NonNull
  public final TextView tv3912TimeSettingsDelete;

  @NonNull
  public final TextView tv3912TimeSettingsDuration;

  @NonNull
  public final TextView tv3912TimeSettingsPoint;

  @NonNull
  public final TextView tv3912TimeSettingsSave;

  @NonNull
  public final TextView tv3912TimeSettingsWeekl;

  /**
   * Private so that bind is the only way to get an instance, and bind calls it only after every
   * lookup has succeeded.
   */
  private FragmentDevice3912TimeSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout abl3912TimeSettings, @NonNull ImageView iv3912TimeSettingsBack,
      @NonNull RelativeLayout rl3912TimeSettingsDuration,
      @NonNull RelativeLayout rl3912TimeSettingsPoint,
      @NonNull RelativeLayout rl3912TimeSettingsWeek, @NonNull Toolbar tb3912TimeSettings,
      @NonNull TextView tv3912TimeSettings, @NonNull TextView tv3912TimeSettingsDelete,
      @NonNull TextView tv3912TimeSettingsDuration, @NonNull TextView tv3912TimeSettingsPoint,
      @NonNull TextView tv3912TimeSettingsSave, @NonNull TextView tv3912TimeSettingsWeekl) {
    this.rootView = rootView;
    this.abl3912TimeSettings = abl3912TimeSettings;
    this.iv3912TimeSettingsBack = iv3912TimeSettingsBack;
    this.rl3912TimeSettingsDuration = rl3912TimeSettingsDuration;
    this.rl3912TimeSettingsPoint = rl3912TimeSettingsPoint;
    this.rl3912TimeSettingsWeek = rl3912TimeSettingsWeek;
    this.tb3912TimeSettings = tb3912TimeSettings;
    this.tv3912TimeSettings = tv3912TimeSettings;
    this.tv3912TimeSettingsDelete = tv3912TimeSettingsDelete;
    this.tv3912TimeSettingsDuration = tv3912TimeSettingsDuration;
    this.tv3912TimeSettingsPoint = tv3912TimeSettingsPoint;
    this.tv3912TimeSettingsSave = tv3912TimeSettingsSave;
    this.tv3912TimeSettingsWeekl = tv3912TimeSettingsWeekl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice3912TimeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout_ attributes have nothing to be resolved against
    // and are dropped, so use the three-argument form when the view goes into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice3912TimeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than
    // parent; parent is still passed so that root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.fragment_device3912_time_settings, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice3912TimeSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from any check below skips the constructor and lands on the throw, with id still
    // holding the ID just tried; if both the back icon and the save text were missing, the back
    // icon is checked first, so its name is the one reported.
    missingId: {
      id = ViewIds.abl3912TimeSettings;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this ID but another class throws ClassCastException here instead of being
      // reported as missing.
      AppBarLayout abl3912TimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (abl3912TimeSettings == null) {
        break missingId;
      }

      id = ViewIds.iv3912TimeSettingsBack;
      ImageView iv3912TimeSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (iv3912TimeSettingsBack == null) {
        break missingId;
      }

      id = ViewIds.rl3912TimeSettingsDuration;
      RelativeLayout rl3912TimeSettingsDuration = ViewBindings.findChildViewById(rootView, id);
      if (rl3912TimeSettingsDuration == null) {
        break missingId;
      }

      id = ViewIds.rl3912TimeSettingsPoint;
      RelativeLayout rl3912TimeSettingsPoint = ViewBindings.findChildViewById(rootView, id);
      if (rl3912TimeSettingsPoint == null) {
        break missingId;
      }

      id = ViewIds.rl3912TimeSettingsWeek;
      RelativeLayout rl3912TimeSettingsWeek = ViewBindings.findChildViewById(rootView, id);
      if (rl3912TimeSettingsWeek == null) {
        break missingId;
      }

      id = ViewIds.tb3912TimeSettings;
      Toolbar tb3912TimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (tb3912TimeSettings == null) {
        break missingId;
      }

      id = ViewIds.tv3912TimeSettings;
      TextView tv3912TimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (tv3912TimeSettings == null) {
        break missingId;
      }

      // The delete control is the view the fragment's tap listener is on, so hiding it while adding
      // also takes the tap away.
      id = ViewIds.timeSettingsDelete;
      // The ID read here is named differently from the field it fills, so renaming the field alone
      // does not change which view is bound.
      TextView tv3912TimeSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (tv3912TimeSettingsDelete == null) {
        break missingId;
      }

      id = ViewIds.tv3912TimeSettingsDuration;
      TextView tv3912TimeSettingsDuration = ViewBindings.findChildViewById(rootView, id);
      if (tv3912TimeSettingsDuration == null) {
        break missingId;
      }

      id = ViewIds.tv3912TimeSettingsPoint;
      TextView tv3912TimeSettingsPoint = ViewBindings.findChildViewById(rootView, id);
      if (tv3912TimeSettingsPoint == null) {
        break missingId;
      }

      id = ViewIds.tv3912TimeSettingsSave;
      TextView tv3912TimeSettingsSave = ViewBindings.findChildViewById(rootView, id);
      if (tv3912TimeSettingsSave == null) {
        break missingId;
      }

      id = ViewIds.tv3912TimeSettingsWeekl;
      TextView tv3912TimeSettingsWeekl = ViewBindings.findChildViewById(rootView, id);
      if (tv3912TimeSettingsWeekl == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed, so the unchecked root cast is the last
      // thing that can fail.
      return new FragmentDevice3912TimeSettingsBinding((LinearLayout) rootView, abl3912TimeSettings,
          iv3912TimeSettingsBack, rl3912TimeSettingsDuration, rl3912TimeSettingsPoint,
          rl3912TimeSettingsWeek, tb3912TimeSettings, tv3912TimeSettings, tv3912TimeSettingsDelete,
          tv3912TimeSettingsDuration, tv3912TimeSettingsPoint, tv3912TimeSettingsSave,
          tv3912TimeSettingsWeekl);
    }
    // getResourceName yields the ID in package:type/entry form; an ID unknown to the resources
    // throws Resources.NotFoundException instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
