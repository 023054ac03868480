/*
 * Binds the item8683_outlet_record row: three ImageViews and three TextViews under a LinearLayout
 * root, held in final fields. inflate always inflates detached, adds the root to a parent only on
 * request, and passes it to bind. bind searches the six ids in declaration order, images first. It
 * returns a binding only when all six are found; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.item8683_outlet_record: one record row: date, time, value, icon or photo and edit.
 */
public final class Item8683OutletRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv8683PumpRecordDes;

  @NonNull
  public final ImageView iv8683PumpRecordEdit;

  @NonNull
  public final ImageView iv8683PumpRecordLine;

  @NonNull
  public final TextView tv8683PumpRecordDate;

  @NonNull
  public final TextView tv8683PumpRecordTime;

  @NonNull
  public final TextView tv8683PumpRecordValue;

  /**
   * bind is the only caller, after every lookup has succeeded. It passes the views in field order,
   * which matters because the three ImageViews or the three TextViews could be swapped with no
   * compile error.
   */
  private Item8683OutletRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv8683PumpRecordDes, @NonNull ImageView iv8683PumpRecordEdit, @NonNull ImageView iv8683PumpRecordLine, @NonNull TextView tv8683PumpRecordDate, @NonNull TextView tv8683PumpRecordTime, @NonNull TextView tv8683PumpRecordValue) {
    this.rootView = rootView;
    this.iv8683PumpRecordDes = iv8683PumpRecordDes;
    this.iv8683PumpRecordEdit = iv8683PumpRecordEdit;
    this.iv8683PumpRecordLine = iv8683PumpRecordLine;
    this.tv8683PumpRecordDate = tv8683PumpRecordDate;
    this.tv8683PumpRecordTime = tv8683PumpRecordTime;
    this.tv8683PumpRecordValue = tv8683PumpRecordValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item8683OutletRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item8683OutletRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the row root that bind expects; parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.item8683_outlet_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item8683OutletRecordBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the error path below knows which id failed.
    int id;
    missingId: {
      id = ViewIds.iv8683PumpRecordDes;
      ImageView iv8683PumpRecordDes = ViewBindings.findChildViewById(rootView, id);
      if (iv8683PumpRecordDes == null) {
        break missingId;
      }

      id = ViewIds.iv8683PumpRecordEdit;
      ImageView iv8683PumpRecordEdit = ViewBindings.findChildViewById(rootView, id);
      if (iv8683PumpRecordEdit == null) {
        break missingId;
      }

      id = ViewIds.iv8683PumpRecordLine;
      ImageView iv8683PumpRecordLine = ViewBindings.findChildViewById(rootView, id);
      if (iv8683PumpRecordLine == null) {
        break missingId;
      }

      id = ViewIds.tv8683PumpRecordDate;
      TextView tv8683PumpRecordDate = ViewBindings.findChildViewById(rootView, id);
      if (tv8683PumpRecordDate == null) {
        break missingId;
      }

      id = ViewIds.tv8683PumpRecordTime;
      TextView tv8683PumpRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8683PumpRecordTime == null) {
        break missingId;
      }

      id = ViewIds.tv8683PumpRecordValue;
      TextView tv8683PumpRecordValue = ViewBindings.findChildViewById(rootView, id);
      if (tv8683PumpRecordValue == null) {
        break missingId;
      }

      // Only reached with all six views; the unchecked cast fails with ClassCastException for a
      // root that is not a LinearLayout.
      return new Item8683OutletRecordBinding((LinearLayout) rootView, iv8683PumpRecordDes, iv8683PumpRecordEdit, iv8683PumpRecordLine, tv8683PumpRecordDate, tv8683PumpRecordTime, tv8683PumpRecordValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
