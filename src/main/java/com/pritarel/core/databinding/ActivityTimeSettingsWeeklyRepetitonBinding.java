/*
 * Binds activity_time_settings_weekly_repetiton into a LinearLayout root, an ImageView return
 * control and seven weekday groups. Each group is a RelativeLayout row, a TextView label and a
 * CheckBox. bind looks up the 22 views one by one: the return control first, then Monday through
 * Sunday in row, label, check box order. It constructs the binding only after the last lookup
 * succeeds, and the first lookup that returns null leads to a NullPointerException naming that id.
 * Both inflate overloads inflate the layout and end in bind, so every path applies the same
 * checks.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.activity_time_settings_weekly_repetiton.
 */
public final class ActivityTimeSettingsWeeklyRepetitonBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a LinearLayout. It is the view passed to bind, not a
   * child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Searched first in bind, so when it is absent none of the 21 weekday views is looked up and the
   * error names this id.
   */
  @NonNull
  public final ImageView returnButton;

  /**
   * Row fields start each weekday's trio. The other six rows follow the same row, label, check box
   * pattern with the suffixes Tue, Wed, Thur, Fri, Sat and Sun.
   */
  @NonNull
  public final RelativeLayout mondayItem;

  @NonNull
  public final TextView tvTimeSettingsWeeklyRepetionMon;

  /**
   * The binding keeps no selection state of its own; whether a day is checked lives only in these
   * CheckBox widgets.
   */
  @NonNull
  public final CheckBox cbTimeSettingsWeeklyRepetionMon;

  @NonNull
  public final RelativeLayout tuesdayItem;

  @NonNull
  public final TextView tvTimeSettingsWeeklyRepetionTue;

  @NonNull
  public final CheckBox cbTimeSettingsWeeklyRepetionTue;

  @NonNull
  public final RelativeLayout wednesdayItem;

  @NonNull
  public final TextView tvTimeSettingsWeeklyRepetionWed;

  @NonNull
  public final CheckBox cbTimeSettingsWeeklyRepetionWed;

  @NonNull
  public final RelativeLayout thursdayItem;

  /**
   * Thursday's fields use the suffix Thur, so they must be referenced by these exact names rather
   * than a three-letter form.
   */
  @NonNull
  public final TextView tvTimeSettingsWeeklyRepetionThur;

  @NonNull
  public final CheckBox cbTimeSettingsWeeklyRepetionThur;

  @NonNull
  public final RelativeLayout fridayItem;

  @NonNull
  public final TextView tvTimeSettingsWeeklyRepetionFri;

  @NonNull
  public final CheckBox cbTimeSettingsWeeklyRepetionFri;

  @NonNull
  public final RelativeLayout saturdayItem;

  @NonNull
  public final TextView tvTimeSettingsWeeklyRepetionSat;

  @NonNull
  public final CheckBox cbTimeSettingsWeeklyRepetionSat;

  @NonNull
  public final RelativeLayout sundayItem;

  @NonNull
  public final TextView tvTimeSettingsWeeklyRepetionSun;

  @NonNull
  public final CheckBox cbTimeSettingsWeeklyRepetionSun;

  /**
   * Takes 23 arguments: the root, returnButton, then seven repeats of RelativeLayout, TextView,
   * CheckBox. Because the types repeat, shifting or swapping two days' arguments still compiles
   * and binds the wrong views, so the call in bind must keep this order.
   */
  private ActivityTimeSettingsWeeklyRepetitonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView returnButton,
      @NonNull RelativeLayout mondayItem,
      @NonNull TextView tvTimeSettingsWeeklyRepetionMon,
      @NonNull CheckBox cbTimeSettingsWeeklyRepetionMon,
      @NonNull RelativeLayout tuesdayItem,
      @NonNull TextView tvTimeSettingsWeeklyRepetionTue,
      @NonNull CheckBox cbTimeSettingsWeeklyRepetionTue,
      @NonNull RelativeLayout wednesdayItem,
      @NonNull TextView tvTimeSettingsWeeklyRepetionWed,
      @NonNull CheckBox cbTimeSettingsWeeklyRepetionWed,
      @NonNull RelativeLayout thursdayItem,
      @NonNull TextView tvTimeSettingsWeeklyRepetionThur,
      @NonNull CheckBox cbTimeSettingsWeeklyRepetionThur,
      @NonNull RelativeLayout fridayItem,
      @NonNull TextView tvTimeSettingsWeeklyRepetionFri,
      @NonNull CheckBox cbTimeSettingsWeeklyRepetionFri,
      @NonNull RelativeLayout saturdayItem,
      @NonNull TextView tvTimeSettingsWeeklyRepetionSat,
      @NonNull CheckBox cbTimeSettingsWeeklyRepetionSat,
      @NonNull RelativeLayout sundayItem,
      @NonNull TextView tvTimeSettingsWeeklyRepetionSun,
      @NonNull CheckBox cbTimeSettingsWeeklyRepetionSun) {
    this.rootView = rootView;
    this.returnButton = returnButton;
    this.mondayItem = mondayItem;
    this.tvTimeSettingsWeeklyRepetionMon = tvTimeSettingsWeeklyRepetionMon;
    this.cbTimeSettingsWeeklyRepetionMon = cbTimeSettingsWeeklyRepetionMon;
    this.tuesdayItem = tuesdayItem;
    this.tvTimeSettingsWeeklyRepetionTue = tvTimeSettingsWeeklyRepetionTue;
    this.cbTimeSettingsWeeklyRepetionTue = cbTimeSettingsWeeklyRepetionTue;
    this.wednesdayItem = wednesdayItem;
    this.tvTimeSettingsWeeklyRepetionWed = tvTimeSettingsWeeklyRepetionWed;
    this.cbTimeSettingsWeeklyRepetionWed = cbTimeSettingsWeeklyRepetionWed;
    this.thursdayItem = thursdayItem;
    this.tvTimeSettingsWeeklyRepetionThur = tvTimeSettingsWeeklyRepetionThur;
    this.cbTimeSettingsWeeklyRepetionThur = cbTimeSettingsWeeklyRepetionThur;
    this.fridayItem = fridayItem;
    this.tvTimeSettingsWeeklyRepetionFri = tvTimeSettingsWeeklyRepetionFri;
    this.cbTimeSettingsWeeklyRepetionFri = cbTimeSettingsWeeklyRepetionFri;
    this.saturdayItem = saturdayItem;
    this.tvTimeSettingsWeeklyRepetionSat = tvTimeSettingsWeeklyRepetionSat;
    this.cbTimeSettingsWeeklyRepetionSat = cbTimeSettingsWeeklyRepetionSat;
    this.sundayItem = sundayItem;
    this.tvTimeSettingsWeeklyRepetionSun = tvTimeSettingsWeeklyRepetionSun;
    this.cbTimeSettingsWeeklyRepetionSun = cbTimeSettingsWeeklyRepetionSun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeSettingsWeeklyRepetitonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeSettingsWeeklyRepetitonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent, when non-null, only supplies layout
    // params. Attaching happens in the branch below, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_time_settings_weekly_repetiton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeSettingsWeeklyRepetitonBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves it at the first view not found and
    // later views are never searched.
    missingId: {
      id = ViewIds.returnButton;
      ImageView returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      // Monday's row is the second lookup. A layout without it fails on this id even if Monday's
      // label and check box exist.
      id = ViewIds.mondayItem;
      RelativeLayout mondayItem = ViewBindings.findChildViewById(rootView, id);
      if (mondayItem == null) {
        break missingId;
      }

      id = ViewIds.tvTimeSettingsWeeklyRepetionMon;
      TextView tvTimeSettingsWeeklyRepetionMon = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSettingsWeeklyRepetionMon == null) {
        break missingId;
      }

      id = ViewIds.cbTimeSettingsWeeklyRepetionMon;
      CheckBox cbTimeSettingsWeeklyRepetionMon = ViewBindings.findChildViewById(rootView, id);
      if (cbTimeSettingsWeeklyRepetionMon == null) {
        break missingId;
      }

      // Tuesday's trio is reached only after the four earlier views (the return control and
      // Monday's three) are found.
      id = ViewIds.tuesdayItem;
      RelativeLayout tuesdayItem = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayItem == null) {
        break missingId;
      }

      id = ViewIds.tvTimeSettingsWeeklyRepetionTue;
      TextView tvTimeSettingsWeeklyRepetionTue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSettingsWeeklyRepetionTue == null) {
        break missingId;
      }

      id = ViewIds.cbTimeSettingsWeeklyRepetionTue;
      CheckBox cbTimeSettingsWeeklyRepetionTue = ViewBindings.findChildViewById(rootView, id);
      if (cbTimeSettingsWeeklyRepetionTue == null) {
        break missingId;
      }

      // Wednesday starts after seven successful lookups.
      id = ViewIds.wednesdayItem;
      RelativeLayout wednesdayItem = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayItem == null) {
        break missingId;
      }

      id = ViewIds.tvTimeSettingsWeeklyRepetionWed;
      TextView tvTimeSettingsWeeklyRepetionWed = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSettingsWeeklyRepetionWed == null) {
        break missingId;
      }

      id = ViewIds.cbTimeSettingsWeeklyRepetionWed;
      CheckBox cbTimeSettingsWeeklyRepetionWed = ViewBindings.findChildViewById(rootView, id);
      if (cbTimeSettingsWeeklyRepetionWed == null) {
        break missingId;
      }

      // Thursday starts after ten successful lookups.
      id = ViewIds.thursdayItem;
      RelativeLayout thursdayItem = ViewBindings.findChildViewById(rootView, id);
      if (thursdayItem == null) {
        break missingId;
      }

      id = ViewIds.tvTimeSettingsWeeklyRepetionThur;
      TextView tvTimeSettingsWeeklyRepetionThur = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSettingsWeeklyRepetionThur == null) {
        break missingId;
      }

      id = ViewIds.cbTimeSettingsWeeklyRepetionThur;
      CheckBox cbTimeSettingsWeeklyRepetionThur = ViewBindings.findChildViewById(rootView, id);
      if (cbTimeSettingsWeeklyRepetionThur == null) {
        break missingId;
      }

      // Friday starts after thirteen successful lookups.
      id = ViewIds.fridayItem;
      RelativeLayout fridayItem = ViewBindings.findChildViewById(rootView, id);
      if (fridayItem == null) {
        break missingId;
      }

      id = ViewIds.tvTimeSettingsWeeklyRepetionFri;
      TextView tvTimeSettingsWeeklyRepetionFri = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSettingsWeeklyRepetionFri == null) {
        break missingId;
      }

      id = ViewIds.cbTimeSettingsWeeklyRepetionFri;
      CheckBox cbTimeSettingsWeeklyRepetionFri = ViewBindings.findChildViewById(rootView, id);
      if (cbTimeSettingsWeeklyRepetionFri == null) {
        break missingId;
      }

      // Saturday starts after sixteen successful lookups.
      id = ViewIds.saturdayItem;
      RelativeLayout saturdayItem = ViewBindings.findChildViewById(rootView, id);
      if (saturdayItem == null) {
        break missingId;
      }

      id = ViewIds.tvTimeSettingsWeeklyRepetionSat;
      TextView tvTimeSettingsWeeklyRepetionSat = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSettingsWeeklyRepetionSat == null) {
        break missingId;
      }

      id = ViewIds.cbTimeSettingsWeeklyRepetionSat;
      CheckBox cbTimeSettingsWeeklyRepetionSat = ViewBindings.findChildViewById(rootView, id);
      if (cbTimeSettingsWeeklyRepetionSat == null) {
        break missingId;
      }

      // Sunday starts after nineteen successful lookups, and its check box is the 22nd and last
      // lookup.
      id = ViewIds.sundayItem;
      RelativeLayout sundayItem = ViewBindings.findChildViewById(rootView, id);
      if (sundayItem == null) {
        break missingId;
      }

      id = ViewIds.tvTimeSettingsWeeklyRepetionSun;
      TextView tvTimeSettingsWeeklyRepetionSun = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSettingsWeeklyRepetionSun == null) {
        break missingId;
      }

      // If this final lookup succeeds, control falls through to the return. A null here still
      // breaks out, with id set to Sunday's check box.
      id = ViewIds.cbTimeSettingsWeeklyRepetionSun;
      CheckBox cbTimeSettingsWeeklyRepetionSun = ViewBindings.findChildViewById(rootView, id);
      if (cbTimeSettingsWeeklyRepetionSun == null) {
        break missingId;
      }

      // Reached only when all 22 lookups are non-null. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityTimeSettingsWeeklyRepetitonBinding((LinearLayout) rootView, returnButton, mondayItem, tvTimeSettingsWeeklyRepetionMon, cbTimeSettingsWeeklyRepetionMon, tuesdayItem, tvTimeSettingsWeeklyRepetionTue, cbTimeSettingsWeeklyRepetionTue, wednesdayItem, tvTimeSettingsWeeklyRepetionWed, cbTimeSettingsWeeklyRepetionWed, thursdayItem, tvTimeSettingsWeeklyRepetionThur, cbTimeSettingsWeeklyRepetionThur, fridayItem, tvTimeSettingsWeeklyRepetionFri, cbTimeSettingsWeeklyRepetionFri, saturdayItem, tvTimeSettingsWeeklyRepetionSat, cbTimeSettingsWeeklyRepetionSat, sundayItem, tvTimeSettingsWeeklyRepetionSun, cbTimeSettingsWeeklyRepetionSun);
    }
    // getResourceName turns the stored id into its readable resource name for the message, and
    // itself throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
