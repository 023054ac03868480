/*
 * Wraps an inflated item6832_alarm_records row and exposes its four TextViews as final fields, so
 * callers avoid repeated lookups. The path always ends in bind, whether the view came from either
 * inflate overload or was inflated elsewhere. bind checks the IDs in the same order as the fields
 * and returns a binding only when every lookup succeeded. If any lookup fails, it throws with the
 * first missing resource name.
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
 * Typed handle to the views of item6832AlarmRecords. It is built only by bind, so every field is non-null.
 */
public final class Item6832AlarmRecordsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot can return the concrete layout type rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv6832AlarmRecordsDate;

  @NonNull
  public final TextView tv6832AlarmRecordsInfo;

  @NonNull
  public final TextView tv6832AlarmRecordsTime;

  @NonNull
  public final TextView tv6832AlarmRecordsValue;

  private Item6832AlarmRecordsBinding(@NonNull LinearLayout rootView, @NonNull TextView tv6832AlarmRecordsDate, @NonNull TextView tv6832AlarmRecordsInfo, @NonNull TextView tv6832AlarmRecordsTime, @NonNull TextView tv6832AlarmRecordsValue) {
    this.rootView = rootView;
    this.tv6832AlarmRecordsDate = tv6832AlarmRecordsDate;
    this.tv6832AlarmRecordsInfo = tv6832AlarmRecordsInfo;
    this.tv6832AlarmRecordsTime = tv6832AlarmRecordsTime;
    this.tv6832AlarmRecordsValue = tv6832AlarmRecordsValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item6832AlarmRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row unattached; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item6832AlarmRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned root is the row itself. When attachToParent
    // is true, the row is added as the last child of parent, and parent must not be null.
    View root = inflater.inflate(R.layout.item6832_alarm_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item6832AlarmRecordsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tv6832AlarmRecordsDate;
      // findChildViewById searches the root's descendants, not the root itself. If two descendants
      // share this ID, the first match in child order wins. A root that is not a ViewGroup yields
      // null here and so ends in the missing-ID error.
      TextView tv6832AlarmRecordsDate = ViewBindings.findChildViewById(rootView, id);
      if (tv6832AlarmRecordsDate == null) {
        break missingId;
      }

      id = ViewIds.tv6832AlarmRecordsInfo;
      TextView tv6832AlarmRecordsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tv6832AlarmRecordsInfo == null) {
        break missingId;
      }

      id = ViewIds.tv6832AlarmRecordsTime;
      TextView tv6832AlarmRecordsTime = ViewBindings.findChildViewById(rootView, id);
      if (tv6832AlarmRecordsTime == null) {
        break missingId;
      }

      id = ViewIds.tv6832AlarmRecordsValue;
      TextView tv6832AlarmRecordsValue = ViewBindings.findChildViewById(rootView, id);
      if (tv6832AlarmRecordsValue == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeeded. A root of another type therefore
      // throws ClassCastException here, not the missing-ID error.
      return new Item6832AlarmRecordsBinding((LinearLayout) rootView, tv6832AlarmRecordsDate, tv6832AlarmRecordsInfo, tv6832AlarmRecordsTime, tv6832AlarmRecordsValue);
    }
    // Reached only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
