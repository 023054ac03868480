/*
 * Gives typed access to the three TextViews of the item8622_records layout under a LinearLayout
 * root, the smallest binding here. Both inflate overloads end in bind, which finds each TextView
 * by ID in field order. bind returns a binding only if all three exist; otherwise it throws a
 * NullPointerException naming the first missing ID.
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
 * Binding for R.layout.item8622_records.
 */
public final class Item8622RecordsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv8622RecordsDate;

  @NonNull
  public final TextView tv8622RecordsInfo;

  @NonNull
  public final TextView tv8622RecordsTime;

  private Item8622RecordsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tv8622RecordsDate,
      @NonNull TextView tv8622RecordsInfo,
      @NonNull TextView tv8622RecordsTime) {
    this.rootView = rootView;
    this.tv8622RecordsDate = tv8622RecordsDate;
    this.tv8622RecordsInfo = tv8622RecordsInfo;
    this.tv8622RecordsTime = tv8622RecordsTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item8622RecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item8622RecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the return value is the row's own root. addView appends it to parent
    // only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item8622_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item8622RecordsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tv8622RecordsDate;
      // Null here, meaning no descendant of rootView has this ID, sends control to the error path
      // with id set to this ID.
      TextView tv8622RecordsDate = ViewBindings.findChildViewById(rootView, id);
      if (tv8622RecordsDate == null) {
        break missingId;
      }

      id = ViewIds.tv8622RecordsInfo;
      TextView tv8622RecordsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tv8622RecordsInfo == null) {
        break missingId;
      }

      id = ViewIds.tv8622RecordsTime;
      TextView tv8622RecordsTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8622RecordsTime == null) {
        break missingId;
      }

      // All three views were found. The cast to LinearLayout is the last step that can fail.
      return new Item8622RecordsBinding((LinearLayout) rootView, tv8622RecordsDate, tv8622RecordsInfo, tv8622RecordsTime);
    }
    // id holds the failed lookup's ID, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
