/*
 * Gives typed access to the three TextViews of the item3913_records layout beneath a LinearLayout
 * root. inflate creates the views and hands the root to bind. bind checks the ids in field order
 * and builds the instance only when all three are present; otherwise it throws
 * NullPointerException naming the first one that was absent.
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
 * Typed handle to the views of item3913Records. It is built only by bind, so every field is non-null.
 */
public final class Item3913RecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv3913RecordDate;

  @NonNull
  public final TextView tv3913RecordTime;

  @NonNull
  public final TextView tv3913RecordValue;

  private Item3913RecordsBinding(@NonNull LinearLayout rootView, @NonNull TextView tv3913RecordDate, @NonNull TextView tv3913RecordTime, @NonNull TextView tv3913RecordValue) {
    this.rootView = rootView;
    this.tv3913RecordDate = tv3913RecordDate;
    this.tv3913RecordTime = tv3913RecordTime;
    this.tv3913RecordValue = tv3913RecordValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item3913RecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item3913RecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the item root and not parent; parent is used
    // only to create the root's LayoutParams.
    View root = inflater.inflate(R.layout.item3913_records, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item3913RecordsBinding bind(@NonNull View rootView) {
    // Kept outside the block so the throw below can name the lookup that failed. Example: if only
    // tv3913RecordValue is absent, the date and time lookups pass and id holds
    // ViewIds.tv3913RecordValue.
    int id;
    missingId: {
      id = ViewIds.tv3913RecordDate;
      TextView tv3913RecordDate = ViewBindings.findChildViewById(rootView, id);
      if (tv3913RecordDate == null) {
        break missingId;
      }

      id = ViewIds.tv3913RecordTime;
      TextView tv3913RecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tv3913RecordTime == null) {
        break missingId;
      }

      id = ViewIds.tv3913RecordValue;
      TextView tv3913RecordValue = ViewBindings.findChildViewById(rootView, id);
      if (tv3913RecordValue == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout for this
      // cast to pass.
      return new Item3913RecordsBinding((LinearLayout) rootView, tv3913RecordDate, tv3913RecordTime, tv3913RecordValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
