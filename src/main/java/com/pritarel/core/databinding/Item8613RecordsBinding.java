/*
 * Exposes the four TextViews of the item8613_records layout, whose root is a LinearLayout, through
 * one immutable object. Both inflate overloads funnel into bind, which can also be called directly
 * on an already inflated view. bind resolves the IDs from ViewIds in field order and either
 * returns a complete binding or throws a NullPointerException naming the first ID it could not
 * find.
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
 * Binding for R.layout.item8613_records.
 */
public final class Item8613RecordsBinding implements ViewBinding {
  /**
   * Private and final, so getRoot always returns the same view that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv8613RecordDuration;

  @NonNull
  public final TextView tv8613RecordEndTime;

  @NonNull
  public final TextView tv8613RecordStartDate;

  @NonNull
  public final TextView tv8613RecordStartTime;

  private Item8613RecordsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tv8613RecordDuration,
      @NonNull TextView tv8613RecordEndTime,
      @NonNull TextView tv8613RecordStartDate,
      @NonNull TextView tv8613RecordStartTime) {
    this.rootView = rootView;
    this.tv8613RecordDuration = tv8613RecordDuration;
    this.tv8613RecordEndTime = tv8613RecordEndTime;
    this.tv8613RecordStartDate = tv8613RecordStartDate;
    this.tv8613RecordStartTime = tv8613RecordStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item8613RecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item8613RecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives correct layout params while keeping the return value
    // the row's own root. addView then places it last among the parent's children.
    View root = inflater.inflate(R.layout.item8613_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item8613RecordsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tv8613RecordDuration;
      // The lookup's type is inferred from this local. A view with this ID that is not a TextView
      // throws ClassCastException at assignment rather than reaching the null check.
      TextView tv8613RecordDuration = ViewBindings.findChildViewById(rootView, id);
      if (tv8613RecordDuration == null) {
        break missingId;
      }

      id = ViewIds.tv8613RecordEndTime;
      TextView tv8613RecordEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8613RecordEndTime == null) {
        break missingId;
      }

      id = ViewIds.tv8613RecordStartDate;
      TextView tv8613RecordStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tv8613RecordStartDate == null) {
        break missingId;
      }

      id = ViewIds.tv8613RecordStartTime;
      TextView tv8613RecordStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8613RecordStartTime == null) {
        break missingId;
      }

      // Casting last means a wrong root type surfaces only once every child has been found.
      return new Item8613RecordsBinding((LinearLayout) rootView, tv8613RecordDuration, tv8613RecordEndTime, tv8613RecordStartDate, tv8613RecordStartTime);
    }
    // id still holds the failed lookup's ID because the block exits right after that assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
