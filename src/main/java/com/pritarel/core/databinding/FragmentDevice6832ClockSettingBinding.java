/*
 * Binds the clock settings layout: a back ImageView, save and delete TextViews, three LinearLayout
 * rows and further TextViews. inflate builds the view tree and passes its root to bind, which
 * checks nine ids in a fixed order and builds the object only when all are found. The first absent
 * id stops the checks and is reported by its resource name in a NullPointerException.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Typed handle to the views of fragmentDevice6832ClockSetting. It is built only by bind, so every field is non-null.
 */
public final class FragmentDevice6832ClockSettingBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, as the ViewBinding interface requires; bind casts
   * whatever root it is given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView deleteButton;

  /**
   * Typed as LinearLayout because the layout holds a container at this id, so the whole row is the
   * view a caller works with.
   */
  @NonNull
  public final LinearLayout nameItem;

  @NonNull
  public final LinearLayout openTimeItem;

  @NonNull
  public final LinearLayout repeatItem;

  @NonNull
  public final TextView saveButton;

  /**
   * The delete button itself (deleteButton): the screen hides this while adding, so the tap goes
   * with it.
   */
  @NonNull
  public final TextView tv6832AlarmClockSettingsDelete;

  @NonNull
  public final TextView tv6832AlarmClockSettingsName;

  @NonNull
  public final TextView tv6832AlarmClockSettingsOpenTime;

  @NonNull
  public final TextView tv6832AlarmClockSettingsWeek;

  /**
   * Private so that bind, after every lookup has passed, is the only way to create an instance.
   */
  private FragmentDevice6832ClockSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView deleteButton, @NonNull LinearLayout nameItem, @NonNull LinearLayout openTimeItem, @NonNull LinearLayout repeatItem, @NonNull TextView saveButton, @NonNull TextView tv6832AlarmClockSettingsDelete, @NonNull TextView tv6832AlarmClockSettingsName, @NonNull TextView tv6832AlarmClockSettingsOpenTime, @NonNull TextView tv6832AlarmClockSettingsWeek) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.nameItem = nameItem;
    this.openTimeItem = openTimeItem;
    this.repeatItem = repeatItem;
    this.saveButton = saveButton;
    this.tv6832AlarmClockSettingsDelete = tv6832AlarmClockSettingsDelete;
    this.tv6832AlarmClockSettingsName = tv6832AlarmClockSettingsName;
    this.tv6832AlarmClockSettingsOpenTime = tv6832AlarmClockSettingsOpenTime;
    this.tv6832AlarmClockSettingsWeek = tv6832AlarmClockSettingsWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object passed to bind, not the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentDevice6832ClockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout params from the XML are not applied until
    // it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice6832ClockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the layout params while inflate
    // still returns the layout root, which bind expects.
    View root = inflater.inflate(R.layout.fragment_device6832_clock_setting, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before any lookup
      // runs.
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentDevice6832ClockSettingBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up so the error path can name it.
    int id;
    missingId: {
      // Lookups follow the field order; the first null stops the sequence and later ids are never
      // checked.
      id = ViewIds.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.deleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // findChildViewById is generic, so this assignment casts to LinearLayout; a different view
      // class at this id throws ClassCastException rather than the missing-view error.
      id = ViewIds.nameItem;
      LinearLayout nameItem = ViewBindings.findChildViewById(rootView, id);
      if (nameItem == null) {
        break missingId;
      }

      id = ViewIds.openTimeItem;
      LinearLayout openTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (openTimeItem == null) {
        break missingId;
      }

      id = ViewIds.repeatItem;
      LinearLayout repeatItem = ViewBindings.findChildViewById(rootView, id);
      if (repeatItem == null) {
        break missingId;
      }

      id = ViewIds.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.tv6832AlarmClockSettingsName;
      TextView tv6832AlarmClockSettingsName = ViewBindings.findChildViewById(rootView, id);
      if (tv6832AlarmClockSettingsName == null) {
        break missingId;
      }

      id = ViewIds.tv6832AlarmClockSettingsOpenTime;
      TextView tv6832AlarmClockSettingsOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tv6832AlarmClockSettingsOpenTime == null) {
        break missingId;
      }

      id = ViewIds.tv6832AlarmClockSettingsWeek;
      TextView tv6832AlarmClockSettingsWeek = ViewBindings.findChildViewById(rootView, id);
      if (tv6832AlarmClockSettingsWeek == null) {
        break missingId;
      }

      return new FragmentDevice6832ClockSettingBinding((LinearLayout) rootView, backButton, deleteButton, nameItem, openTimeItem, repeatItem, saveButton, deleteButton, tv6832AlarmClockSettingsName, tv6832AlarmClockSettingsOpenTime, tv6832AlarmClockSettingsWeek);
    }
    // For example, if nameItem is found but openTimeItem is not, id is ViewIds.openTimeItem and
    // getResourceName turns it into that resource's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
