/*
 * Builds a holder of typed references to the views of the item1320_records layout, whose root is a
 * RelativeLayout. inflate inflates R.layout.item1320_records, adds the result to a parent when
 * asked, and passes it to bind. bind checks five ViewIds entries in turn and either throws with
 * the first missing id's resource name or constructs the binding. The instance only stores
 * references and changes no view state.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

public final class Item1320RecordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fl1320RecordLineRound;

  @NonNull
  public final LinearLayout ll1320RecordStartDateTime;

  @NonNull
  public final TextView tv1320RecordStartDate;

  @NonNull
  public final TextView tv1320RecordStartTime;

  @NonNull
  public final TextView tv3931RecordDescription;

  /**
   * Private, so every argument has already passed bind's null checks.
   */
  private Item1320RecordsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fl1320RecordLineRound,
      @NonNull LinearLayout ll1320RecordStartDateTime,
      @NonNull TextView tv1320RecordStartDate, @NonNull TextView tv1320RecordStartTime,
      @NonNull TextView tv3931RecordDescription) {
    this.rootView = rootView;
    this.fl1320RecordLineRound = fl1320RecordLineRound;
    this.ll1320RecordStartDateTime = ll1320RecordStartDateTime;
    this.tv1320RecordStartDate = tv1320RecordStartDate;
    this.tv1320RecordStartTime = tv1320RecordStartTime;
    this.tv3931RecordDescription = tv3931RecordDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item1320RecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item1320RecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters; when attachToParent is false the
    // caller must add getRoot to a container itself.
    View root = inflater.inflate(R.layout.item1320_records, parent, false);
    // When true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item1320RecordsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // Lookups stop at the first miss: with fl1320RecordLineRound present and
      // ll1320RecordStartDateTime absent, id ends as ViewIds.ll1320RecordStartDateTime and the
      // three text views are never searched.
      id = ViewIds.fl1320RecordLineRound;
      FrameLayout fl1320RecordLineRound = ViewBindings.findChildViewById(rootView, id);
      if (fl1320RecordLineRound == null) {
        break missingId;
      }

      id = ViewIds.ll1320RecordStartDateTime;
      LinearLayout ll1320RecordStartDateTime = ViewBindings.findChildViewById(rootView, id);
      if (ll1320RecordStartDateTime == null) {
        break missingId;
      }

      id = ViewIds.tv1320RecordStartDate;
      TextView tv1320RecordStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tv1320RecordStartDate == null) {
        break missingId;
      }

      id = ViewIds.tv1320RecordStartTime;
      TextView tv1320RecordStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tv1320RecordStartTime == null) {
        break missingId;
      }

      // The last id checked carries the 3931 prefix rather than 1320, and it is looked up exactly
      // like the others.
      id = ViewIds.tv3931RecordDescription;
      TextView tv3931RecordDescription = ViewBindings.findChildViewById(rootView, id);
      if (tv3931RecordDescription == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; any other class throws a
      // ClassCastException once all five lookups have passed.
      return new Item1320RecordsBinding((RelativeLayout) rootView, fl1320RecordLineRound,
          ll1320RecordStartDateTime, tv1320RecordStartDate, tv1320RecordStartTime,
          tv3931RecordDescription);
    }
    // id here is always the value set just before the failed lookup, so the message names that
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
