/*
 * Finds and holds the views of the optional-settings layout: a linear root, back and confirm
 * views, and five numbered setting rows, each with a row view, a check box and a text. inflate
 * inflates the layout and hands its root to bind. bind looks up each view by id in a fixed order,
 * then either returns a binding holding the root and all seventeen views or throws naming the
 * first id it could not find.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.activity8686_optional_settings: five check rows of optional devices with back and confirm.
 */
public final class Activity8686OptionalSettingsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; it is kept private so callers go through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View back;

  @NonNull
  public final CheckBox cb8686OptionalSettingType1;

  @NonNull
  public final CheckBox cb8686OptionalSettingType2;

  @NonNull
  public final CheckBox cb8686OptionalSettingType3;

  @NonNull
  public final CheckBox cb8686OptionalSettingType4;

  @NonNull
  public final CheckBox cb8686OptionalSettingType5;

  @NonNull
  public final View confirm;

  @NonNull
  public final View optionalSettingType1;

  @NonNull
  public final View optionalSettingType2;

  @NonNull
  public final View optionalSettingType3;

  @NonNull
  public final View optionalSettingType4;

  @NonNull
  public final View optionalSettingType5;

  @NonNull
  public final TextView tv8686OptionalSettingType1;

  @NonNull
  public final TextView tv8686OptionalSettingType2;

  @NonNull
  public final TextView tv8686OptionalSettingType3;

  @NonNull
  public final TextView tv8686OptionalSettingType4;

  @NonNull
  public final TextView tv8686OptionalSettingType5;

  private Activity8686OptionalSettingsBinding(@NonNull LinearLayout rootView, @NonNull View back, @NonNull CheckBox cb8686OptionalSettingType1, @NonNull CheckBox cb8686OptionalSettingType2, @NonNull CheckBox cb8686OptionalSettingType3, @NonNull CheckBox cb8686OptionalSettingType4, @NonNull CheckBox cb8686OptionalSettingType5, @NonNull View confirm, @NonNull View optionalSettingType1, @NonNull View optionalSettingType2, @NonNull View optionalSettingType3, @NonNull View optionalSettingType4, @NonNull View optionalSettingType5, @NonNull TextView tv8686OptionalSettingType1, @NonNull TextView tv8686OptionalSettingType2, @NonNull TextView tv8686OptionalSettingType3, @NonNull TextView tv8686OptionalSettingType4, @NonNull TextView tv8686OptionalSettingType5) {
    this.rootView = rootView;
    this.back = back;
    this.cb8686OptionalSettingType1 = cb8686OptionalSettingType1;
    this.cb8686OptionalSettingType2 = cb8686OptionalSettingType2;
    this.cb8686OptionalSettingType3 = cb8686OptionalSettingType3;
    this.cb8686OptionalSettingType4 = cb8686OptionalSettingType4;
    this.cb8686OptionalSettingType5 = cb8686OptionalSettingType5;
    this.confirm = confirm;
    this.optionalSettingType1 = optionalSettingType1;
    this.optionalSettingType2 = optionalSettingType2;
    this.optionalSettingType3 = optionalSettingType3;
    this.optionalSettingType4 = optionalSettingType4;
    this.optionalSettingType5 = optionalSettingType5;
    this.tv8686OptionalSettingType1 = tv8686OptionalSettingType1;
    this.tv8686OptionalSettingType2 = tv8686OptionalSettingType2;
    this.tv8686OptionalSettingType3 = tv8686OptionalSettingType3;
    this.tv8686OptionalSettingType4 = tv8686OptionalSettingType4;
    this.tv8686OptionalSettingType5 = tv8686OptionalSettingType5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity8686OptionalSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity8686OptionalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params and is never attached here. Attaching is
    // done separately so bind runs on the same root either way. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity8686_optional_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity8686OptionalSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error at the end instead of
    // nesting seventeen checks.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed.
      // Lookups run in this order, so if both back and the first check box are absent, the error
      // names back.
      id = ViewIds.back;
      // findChildViewById searches the views below rootView, not rootView itself.
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.cb8686OptionalSettingType1;
      // The generic lookup casts to the declared type, so a view with this id that is not a
      // CheckBox fails with ClassCastException rather than the missing-id error.
      CheckBox cb8686OptionalSettingType1 = ViewBindings.findChildViewById(rootView, id);
      if (cb8686OptionalSettingType1 == null) {
        break missingId;
      }

      id = ViewIds.cb8686OptionalSettingType2;
      CheckBox cb8686OptionalSettingType2 = ViewBindings.findChildViewById(rootView, id);
      if (cb8686OptionalSettingType2 == null) {
        break missingId;
      }

      id = ViewIds.cb8686OptionalSettingType3;
      CheckBox cb8686OptionalSettingType3 = ViewBindings.findChildViewById(rootView, id);
      if (cb8686OptionalSettingType3 == null) {
        break missingId;
      }

      id = ViewIds.cb8686OptionalSettingType4;
      CheckBox cb8686OptionalSettingType4 = ViewBindings.findChildViewById(rootView, id);
      if (cb8686OptionalSettingType4 == null) {
        break missingId;
      }

      id = ViewIds.cb8686OptionalSettingType5;
      CheckBox cb8686OptionalSettingType5 = ViewBindings.findChildViewById(rootView, id);
      if (cb8686OptionalSettingType5 == null) {
        break missingId;
      }

      id = ViewIds.confirm;
      View confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = ViewIds.optionalSettingType1;
      // The row views are bound as plain View, so any widget type with this id is accepted.
      View optionalSettingType1 = ViewBindings.findChildViewById(rootView, id);
      if (optionalSettingType1 == null) {
        break missingId;
      }

      id = ViewIds.optionalSettingType2;
      View optionalSettingType2 = ViewBindings.findChildViewById(rootView, id);
      if (optionalSettingType2 == null) {
        break missingId;
      }

      id = ViewIds.optionalSettingType3;
      View optionalSettingType3 = ViewBindings.findChildViewById(rootView, id);
      if (optionalSettingType3 == null) {
        break missingId;
      }

      id = ViewIds.optionalSettingType4;
      View optionalSettingType4 = ViewBindings.findChildViewById(rootView, id);
      if (optionalSettingType4 == null) {
        break missingId;
      }

      id = ViewIds.optionalSettingType5;
      View optionalSettingType5 = ViewBindings.findChildViewById(rootView, id);
      if (optionalSettingType5 == null) {
        break missingId;
      }

      id = ViewIds.tv8686OptionalSettingType1;
      TextView tv8686OptionalSettingType1 = ViewBindings.findChildViewById(rootView, id);
      if (tv8686OptionalSettingType1 == null) {
        break missingId;
      }

      id = ViewIds.tv8686OptionalSettingType2;
      TextView tv8686OptionalSettingType2 = ViewBindings.findChildViewById(rootView, id);
      if (tv8686OptionalSettingType2 == null) {
        break missingId;
      }

      id = ViewIds.tv8686OptionalSettingType3;
      TextView tv8686OptionalSettingType3 = ViewBindings.findChildViewById(rootView, id);
      if (tv8686OptionalSettingType3 == null) {
        break missingId;
      }

      id = ViewIds.tv8686OptionalSettingType4;
      TextView tv8686OptionalSettingType4 = ViewBindings.findChildViewById(rootView, id);
      if (tv8686OptionalSettingType4 == null) {
        break missingId;
      }

      id = ViewIds.tv8686OptionalSettingType5;
      TextView tv8686OptionalSettingType5 = ViewBindings.findChildViewById(rootView, id);
      if (tv8686OptionalSettingType5 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here even when every id was found.
      return new Activity8686OptionalSettingsBinding((LinearLayout) rootView, back, cb8686OptionalSettingType1, cb8686OptionalSettingType2, cb8686OptionalSettingType3, cb8686OptionalSettingType4, cb8686OptionalSettingType5, confirm, optionalSettingType1, optionalSettingType2, optionalSettingType3, optionalSettingType4, optionalSettingType5, tv8686OptionalSettingType1, tv8686OptionalSettingType2, tv8686OptionalSettingType3, tv8686OptionalSettingType4, tv8686OptionalSettingType5);
    }
    // Reached only through a break; getResourceName turns the failed id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
