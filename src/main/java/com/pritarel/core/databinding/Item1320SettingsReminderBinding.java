/*
 * Builds a holder of typed references to the views of the item1320_settings_reminder layout, whose
 * root is a CardView. inflate inflates R.layout.item1320_settings_reminder and hands the root to
 * bind, which looks up six child views by ViewIds id in order. The first absent view stops the
 * lookups and causes an exception naming its resource; if none is absent, the private constructor
 * stores all six together with the root. One child, swb1320SettingsReminder, is a SwitchButton
 * from com.pritarel.core.view, and the rest are standard layouts and text views.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;

public final class Item1320SettingsReminderBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the incoming root to that class; getRoot returns this
   * same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout ll1320SettingsReminderStartTime;

  @NonNull
  public final RelativeLayout rl1320SettingsReminder;

  /**
   * A SwitchButton from com.pritarel.core.view; a view with this id but of another class fails
   * with a ClassCastException when bind assigns it.
   */
  @NonNull
  public final SwitchButton swb1320SettingsReminder;

  @NonNull
  public final TextView tv1320SettingsReminderName;

  @NonNull
  public final TextView tv1320SettingsReminderTime;

  @NonNull
  public final TextView tv1320SettingsReminderWeek;

  /**
   * Private, so instances exist only after bind has found all six children.
   */
  private Item1320SettingsReminderBinding(@NonNull CardView rootView,
      @NonNull LinearLayout ll1320SettingsReminderStartTime,
      @NonNull RelativeLayout rl1320SettingsReminder,
      @NonNull SwitchButton swb1320SettingsReminder,
      @NonNull TextView tv1320SettingsReminderName, @NonNull TextView tv1320SettingsReminderTime,
      @NonNull TextView tv1320SettingsReminderWeek) {
    this.rootView = rootView;
    this.ll1320SettingsReminderStartTime = ll1320SettingsReminderStartTime;
    this.rl1320SettingsReminder = rl1320SettingsReminder;
    this.swb1320SettingsReminder = swb1320SettingsReminder;
    this.tv1320SettingsReminderName = tv1320SettingsReminderName;
    this.tv1320SettingsReminderTime = tv1320SettingsReminderTime;
    this.tv1320SettingsReminderWeek = tv1320SettingsReminderWeek;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static Item1320SettingsReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item1320SettingsReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation, so the parent only supplies layout parameters and
    // the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item1320_settings_reminder, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item1320SettingsReminderBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss; for example, if
      // swb1320SettingsReminder is absent, id holds ViewIds.swb1320SettingsReminder and the three
      // text views are never searched.
      id = ViewIds.ll1320SettingsReminderStartTime;
      LinearLayout ll1320SettingsReminderStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ll1320SettingsReminderStartTime == null) {
        break missingId;
      }

      id = ViewIds.rl1320SettingsReminder;
      RelativeLayout rl1320SettingsReminder = ViewBindings.findChildViewById(rootView, id);
      if (rl1320SettingsReminder == null) {
        break missingId;
      }

      id = ViewIds.swb1320SettingsReminder;
      SwitchButton swb1320SettingsReminder = ViewBindings.findChildViewById(rootView, id);
      if (swb1320SettingsReminder == null) {
        break missingId;
      }

      id = ViewIds.tv1320SettingsReminderName;
      TextView tv1320SettingsReminderName = ViewBindings.findChildViewById(rootView, id);
      if (tv1320SettingsReminderName == null) {
        break missingId;
      }

      id = ViewIds.tv1320SettingsReminderTime;
      TextView tv1320SettingsReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (tv1320SettingsReminderTime == null) {
        break missingId;
      }

      id = ViewIds.tv1320SettingsReminderWeek;
      TextView tv1320SettingsReminderWeek = ViewBindings.findChildViewById(rootView, id);
      if (tv1320SettingsReminderWeek == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a CardView or this cast
      // throws a ClassCastException.
      return new Item1320SettingsReminderBinding((CardView) rootView, ll1320SettingsReminderStartTime,
          rl1320SettingsReminder, swb1320SettingsReminder, tv1320SettingsReminderName,
          tv1320SettingsReminderTime, tv1320SettingsReminderWeek);
    }
    // Every break comes right after id is set, so the name resolved here always belongs to the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing name is appended to a fixed prefix and thrown as a NullPointerException, so a
    // layout without one of these ids fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
