/*
 * Binds the item8631_records row. Inflation goes through bind, which finds the three TextViews
 * below the LinearLayout root in date, time, value order and stores them in final fields. A
 * missing view stops the search at that point and raises a NullPointerException with the resource
 * name of its id. When more than one view is absent, only the first in that order is reported.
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
 * Binding for R.layout.item8631_records.
 */
public final class Item8631RecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv8631RecordDate;

  @NonNull
  public final TextView tv8631RecordTime;

  @NonNull
  public final TextView tv8631RecordValue;

  private Item8631RecordsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tv8631RecordDate,
      @NonNull TextView tv8631RecordTime,
      @NonNull TextView tv8631RecordValue) {
    this.rootView = rootView;
    this.tv8631RecordDate = tv8631RecordDate;
    this.tv8631RecordTime = tv8631RecordTime;
    this.tv8631RecordValue = tv8631RecordValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item8631RecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item8631RecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; a true flag is honoured by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item8631_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item8631RecordsBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the code after the block can name the missing view.
    int id;
    missingId: {
      id = ViewIds.tv8631RecordDate;
      TextView tv8631RecordDate = ViewBindings.findChildViewById(rootView, id);
      if (tv8631RecordDate == null) {
        break missingId;
      }

      id = ViewIds.tv8631RecordTime;
      TextView tv8631RecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8631RecordTime == null) {
        break missingId;
      }

      id = ViewIds.tv8631RecordValue;
      TextView tv8631RecordValue = ViewBindings.findChildViewById(rootView, id);
      if (tv8631RecordValue == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new Item8631RecordsBinding((LinearLayout) rootView, tv8631RecordDate, tv8631RecordTime, tv8631RecordValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
