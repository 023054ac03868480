/*
 * Gives typed access to the views of the item6831_alarm_clock layout: one SwitchButton and three
 * TextViews under a LinearLayout root. Both inflate overloads load the layout and pass its root to
 * bind. bind looks up each child by ID in a fixed order and builds the binding only when all four
 * are found. Otherwise it throws a NullPointerException naming the first missing ID, so no caller
 * ever holds a partly filled binding.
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
 * Typed handle to the views of item6831AlarmClock. It is built only by bind, so every field is non-null.
 */
public final class Item6831AlarmClockBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind casts whatever view it receives to LinearLayout, so a layout
   * whose root is another type fails with ClassCastException before any binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton swb6832AlarmClock;

  @NonNull
  public final TextView tv6832AlarmClockName;

  @NonNull
  public final TextView tv6832AlarmClockTime;

  @NonNull
  public final TextView tv6832AlarmClockWeek;

  private Item6831AlarmClockBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton swb6832AlarmClock, @NonNull TextView tv6832AlarmClockName, @NonNull TextView tv6832AlarmClockTime, @NonNull TextView tv6832AlarmClockWeek) {
    this.rootView = rootView;
    this.swb6832AlarmClock = swb6832AlarmClock;
    this.tv6832AlarmClockName = tv6832AlarmClockName;
    this.tv6832AlarmClockTime = tv6832AlarmClockTime;
    this.tv6832AlarmClockWeek = tv6832AlarmClockWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item6831AlarmClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the row comes back detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item6831AlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for it, and the view is
    // attached by hand below. Inflating with attach set to true would return the parent instead of
    // this row's root. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item6831_alarm_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item6831AlarmClockBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after any break it still holds the ID that failed.
    // With both the name and the time views absent, the name is reported because it is checked
    // first.
    missingId: {
      id = ViewIds.swb6832AlarmClock;
      SwitchButton swb6832AlarmClock = ViewBindings.findChildViewById(rootView, id);
      if (swb6832AlarmClock == null) {
        break missingId;
      }

      id = ViewIds.tv6832AlarmClockName;
      TextView tv6832AlarmClockName = ViewBindings.findChildViewById(rootView, id);
      if (tv6832AlarmClockName == null) {
        break missingId;
      }

      id = ViewIds.tv6832AlarmClockTime;
      TextView tv6832AlarmClockTime = ViewBindings.findChildViewById(rootView, id);
      if (tv6832AlarmClockTime == null) {
        break missingId;
      }

      id = ViewIds.tv6832AlarmClockWeek;
      TextView tv6832AlarmClockWeek = ViewBindings.findChildViewById(rootView, id);
      if (tv6832AlarmClockWeek == null) {
        break missingId;
      }

      return new Item6831AlarmClockBinding((LinearLayout) rootView, swb6832AlarmClock, tv6832AlarmClockName, tv6832AlarmClockTime, tv6832AlarmClockWeek);
    }
    // getResourceName gives the package:type/entry form, so the message carries the readable
    // resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
