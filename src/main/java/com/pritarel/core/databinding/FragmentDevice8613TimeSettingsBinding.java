/*
 * Gives typed access to the views of the fragment_device8613_time_settings layout: a LinearLayout
 * root, five children typed only as View, and four TextViews. Both inflate overloads inflate the
 * layout and pass it to bind. bind looks up each required child by id and throws at the first one
 * it cannot find. A returned binding therefore never holds a null view, and its final fields stay
 * fixed for its lifetime.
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

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_device8613_time_settings.
 */
public final class FragmentDevice8613TimeSettingsBinding implements ViewBinding {
  /**
   * Set from the view that bind receives, cast to LinearLayout, so a layout whose top view is of
   * another class fails in bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the next four are typed as plain View, so any view class with the matching id
   * satisfies bind, and callers must cast to reach widget-specific methods.
   */
  @NonNull
  public final View resIdCloseTime;

  @NonNull
  public final View resIdOpenTime;

  @NonNull
  public final View resIdRepeat;

  @NonNull
  public final View resIdSave;

  @NonNull
  public final View resIdTimeSettingsBack;

  @NonNull
  public final TextView tv8613TimeSettingsCloseTime;

  @NonNull
  public final TextView tv8613TimeSettingsDelete;

  @NonNull
  public final TextView tv8613TimeSettingsOpenTime;

  @NonNull
  public final TextView tv8613TimeSettingsWeekl;

  /**
   * Private so that only bind, after checking every lookup, can build an instance; it stores the
   * references as given without further checks.
   */
  private FragmentDevice8613TimeSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull View resIdCloseTime,
      @NonNull View resIdOpenTime,
      @NonNull View resIdRepeat,
      @NonNull View resIdSave,
      @NonNull View resIdTimeSettingsBack,
      @NonNull TextView tv8613TimeSettingsCloseTime,
      @NonNull TextView tv8613TimeSettingsDelete,
      @NonNull TextView tv8613TimeSettingsOpenTime,
      @NonNull TextView tv8613TimeSettingsWeekl) {
    this.rootView = rootView;
    this.resIdCloseTime = resIdCloseTime;
    this.resIdOpenTime = resIdOpenTime;
    this.resIdRepeat = resIdRepeat;
    this.resIdSave = resIdSave;
    this.resIdTimeSettingsBack = resIdTimeSettingsBack;
    this.tv8613TimeSettingsCloseTime = tv8613TimeSettingsCloseTime;
    this.tv8613TimeSettingsDelete = tv8613TimeSettingsDelete;
    this.tv8613TimeSettingsOpenTime = tv8613TimeSettingsOpenTime;
    this.tv8613TimeSettingsWeekl = tv8613TimeSettingsWeekl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentDevice8613TimeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8613TimeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; a non-null parent still
    // supplies layout params for the root, and when attachToParent is true parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_device8613_time_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8613TimeSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a break leaves this block, id names the
    // first missing view in lookup order; e.g. if resIdCloseTime and resIdOpenTime are found but
    // resIdRepeat is not, the message names resIdRepeat even if later views are also absent.
    missingId: {
      id = ViewIds.resIdCloseTime;
      View resIdCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (resIdCloseTime == null) {
        break missingId;
      }

      id = ViewIds.resIdOpenTime;
      View resIdOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (resIdOpenTime == null) {
        break missingId;
      }

      id = ViewIds.resIdRepeat;
      View resIdRepeat = ViewBindings.findChildViewById(rootView, id);
      if (resIdRepeat == null) {
        break missingId;
      }

      id = ViewIds.resIdSave;
      View resIdSave = ViewBindings.findChildViewById(rootView, id);
      if (resIdSave == null) {
        break missingId;
      }

      id = ViewIds.resIdTimeSettingsBack;
      View resIdTimeSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (resIdTimeSettingsBack == null) {
        break missingId;
      }

      id = ViewIds.tv8613TimeSettingsCloseTime;
      // findChildViewById is generic, so its result is cast to TextView on assignment; a view with
      // this id of another class throws ClassCastException here rather than being reported as
      // missing.
      TextView tv8613TimeSettingsCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8613TimeSettingsCloseTime == null) {
        break missingId;
      }

      id = ViewIds.tv8613TimeSettingsDelete;
      TextView tv8613TimeSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (tv8613TimeSettingsDelete == null) {
        break missingId;
      }

      id = ViewIds.tv8613TimeSettingsOpenTime;
      TextView tv8613TimeSettingsOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8613TimeSettingsOpenTime == null) {
        break missingId;
      }

      id = ViewIds.tv8613TimeSettingsWeekl;
      TextView tv8613TimeSettingsWeekl = ViewBindings.findChildViewById(rootView, id);
      if (tv8613TimeSettingsWeekl == null) {
        break missingId;
      }

      return new FragmentDevice8613TimeSettingsBinding((LinearLayout) rootView, resIdCloseTime, resIdOpenTime, resIdRepeat, resIdSave, resIdTimeSettingsBack, tv8613TimeSettingsCloseTime, tv8613TimeSettingsDelete, tv8613TimeSettingsOpenTime, tv8613TimeSettingsWeekl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
