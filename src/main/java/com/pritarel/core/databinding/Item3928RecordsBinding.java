/*
 * Gives typed access to the four TextViews of the item3928_records layout beneath a LinearLayout
 * root. inflate builds the view tree and passes it to bind. bind checks the four ids in order and
 * calls the private constructor only when all of them are found; otherwise it throws
 * NullPointerException naming the first id that was absent.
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
 * Typed handle to the views of item3928Records. It is built only by bind, so every field is non-null.
 */
public final class Item3928RecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv3928RecordDuration;

  @NonNull
  public final TextView tv3928RecordEndTime;

  @NonNull
  public final TextView tv3928RecordStartDate;

  @NonNull
  public final TextView tv3928RecordStartTime;

  private Item3928RecordsBinding(@NonNull LinearLayout rootView, @NonNull TextView tv3928RecordDuration, @NonNull TextView tv3928RecordEndTime, @NonNull TextView tv3928RecordStartDate, @NonNull TextView tv3928RecordStartTime) {
    this.rootView = rootView;
    this.tv3928RecordDuration = tv3928RecordDuration;
    this.tv3928RecordEndTime = tv3928RecordEndTime;
    this.tv3928RecordStartDate = tv3928RecordStartDate;
    this.tv3928RecordStartTime = tv3928RecordStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item3928RecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item3928RecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides the root's LayoutParams; attaching happens separately, so bind runs on
    // the item root rather than on parent.
    View root = inflater.inflate(R.layout.item3928_records, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item3928RecordsBinding bind(@NonNull View rootView) {
    // Holds the id under lookup. Example: with tv3928RecordEndTime absent, the duration lookup
    // passes, the second lookup returns null, and the message names tv3928RecordEndTime even if
    // the two later views are also missing.
    int id;
    missingId: {
      id = ViewIds.tv3928RecordDuration;
      TextView tv3928RecordDuration = ViewBindings.findChildViewById(rootView, id);
      if (tv3928RecordDuration == null) {
        break missingId;
      }

      id = ViewIds.tv3928RecordEndTime;
      TextView tv3928RecordEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tv3928RecordEndTime == null) {
        break missingId;
      }

      id = ViewIds.tv3928RecordStartDate;
      TextView tv3928RecordStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tv3928RecordStartDate == null) {
        break missingId;
      }

      id = ViewIds.tv3928RecordStartTime;
      TextView tv3928RecordStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tv3928RecordStartTime == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new Item3928RecordsBinding((LinearLayout) rootView, tv3928RecordDuration, tv3928RecordEndTime, tv3928RecordStartDate, tv3928RecordStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported, since the lookups stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
