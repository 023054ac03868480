/*
 * Gives typed access to the four TextViews of the item3912_records layout beneath a LinearLayout
 * root. inflate builds the view tree and passes it to bind. bind checks the four ids in order and
 * creates the instance through the private constructor only when all of them are found; otherwise
 * it throws NullPointerException naming the first id that was absent.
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
 * Typed handle to the views of item3912Records. It is built only by bind, so every field is non-null.
 */
public final class Item3912RecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv3912RecordDuration;

  @NonNull
  public final TextView tv3912RecordEndTime;

  @NonNull
  public final TextView tv3912RecordStartDate;

  @NonNull
  public final TextView tv3912RecordStartTime;

  private Item3912RecordsBinding(@NonNull LinearLayout rootView, @NonNull TextView tv3912RecordDuration, @NonNull TextView tv3912RecordEndTime, @NonNull TextView tv3912RecordStartDate, @NonNull TextView tv3912RecordStartTime) {
    this.rootView = rootView;
    this.tv3912RecordDuration = tv3912RecordDuration;
    this.tv3912RecordEndTime = tv3912RecordEndTime;
    this.tv3912RecordStartDate = tv3912RecordStartDate;
    this.tv3912RecordStartTime = tv3912RecordStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item3912RecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item3912RecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here. Attaching is done by hand below, so bind
    // receives the item root rather than the parent.
    View root = inflater.inflate(R.layout.item3912_records, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item3912RecordsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. Example: with only tv3912RecordStartTime absent, three
    // lookups pass, id ends as ViewIds.tv3912RecordStartTime, and the message names that view.
    int id;
    missingId: {
      id = ViewIds.tv3912RecordDuration;
      TextView tv3912RecordDuration = ViewBindings.findChildViewById(rootView, id);
      if (tv3912RecordDuration == null) {
        break missingId;
      }

      id = ViewIds.tv3912RecordEndTime;
      TextView tv3912RecordEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tv3912RecordEndTime == null) {
        break missingId;
      }

      id = ViewIds.tv3912RecordStartDate;
      TextView tv3912RecordStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tv3912RecordStartDate == null) {
        break missingId;
      }

      id = ViewIds.tv3912RecordStartTime;
      TextView tv3912RecordStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tv3912RecordStartTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new Item3912RecordsBinding((LinearLayout) rootView, tv3912RecordDuration, tv3912RecordEndTime, tv3912RecordStartDate, tv3912RecordStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id appears in the message, since the checks stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
