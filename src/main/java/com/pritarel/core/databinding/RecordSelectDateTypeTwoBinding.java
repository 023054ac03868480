/*
 * Holds typed references to the seven child views of the record_select_date_type_two layout and
 * its RelativeLayout root: two image views, a LinearLayout, a radio group with week and month
 * buttons, and a date text view. Both inflate methods end in bind, and a caller can also pass an
 * already inflated root to bind directly. bind finds each child by id once, so later code reads
 * the public fields instead of searching the tree again. If any child is missing, bind throws. A
 * layout edit that drops or renames one of these ids therefore fails when binding, not later when
 * the view is used.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

public final class RecordSelectDateTypeTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTypeTwoLeft;

  @NonNull
  public final ImageView ivTypeTwoRight;

  @NonNull
  public final LinearLayout llTypeTwo;

  @NonNull
  public final RadioButton rbTypeTwoMonth;

  @NonNull
  public final RadioButton rbTypeTwoWeek;

  @NonNull
  public final RadioGroup rgTypeTwoWeekMonth;

  @NonNull
  public final TextView tvTypeTwoDate;

  private RecordSelectDateTypeTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTypeTwoLeft, @NonNull ImageView ivTypeTwoRight,
      @NonNull LinearLayout llTypeTwo, @NonNull RadioButton rbTypeTwoMonth,
      @NonNull RadioButton rbTypeTwoWeek, @NonNull RadioGroup rgTypeTwoWeekMonth,
      @NonNull TextView tvTypeTwoDate) {
    this.rootView = rootView;
    this.ivTypeTwoLeft = ivTypeTwoLeft;
    this.ivTypeTwoRight = ivTypeTwoRight;
    this.llTypeTwo = llTypeTwo;
    this.rbTypeTwoMonth = rbTypeTwoMonth;
    this.rbTypeTwoWeek = rbTypeTwoWeek;
    this.rgTypeTwoWeekMonth = rgTypeTwoWeekMonth;
    this.tvTypeTwoDate = tvTypeTwoDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordSelectDateTypeTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, so the
    // root's layout attributes are not turned into params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordSelectDateTypeTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params matching the
    // parent's type without adding the view; addView below then attaches it. When attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.record_select_date_type_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordSelectDateTypeTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching. When a break leaves this block, id therefore names
    // the first view not found; the lookups run in field order and stop at that first miss.
    missingId: {
      id = ViewIds.iv_type_two_left;
      ImageView ivTypeTwoLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeTwoLeft == null) {
        break missingId;
      }

      id = ViewIds.iv_type_two_right;
      ImageView ivTypeTwoRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeTwoRight == null) {
        break missingId;
      }

      id = ViewIds.ll_type_two;
      LinearLayout llTypeTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTypeTwo == null) {
        break missingId;
      }

      id = ViewIds.rb_type_two_month;
      RadioButton rbTypeTwoMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbTypeTwoMonth == null) {
        break missingId;
      }

      id = ViewIds.rb_type_two_week;
      RadioButton rbTypeTwoWeek = ViewBindings.findChildViewById(rootView, id);
      if (rbTypeTwoWeek == null) {
        break missingId;
      }

      id = ViewIds.rg_type_two_week_month;
      RadioGroup rgTypeTwoWeekMonth = ViewBindings.findChildViewById(rootView, id);
      if (rgTypeTwoWeekMonth == null) {
        break missingId;
      }

      id = ViewIds.tv_type_two_date;
      TextView tvTypeTwoDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTwoDate == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so calling bind on a view of another type throws
      // ClassCastException even when every id is found.
      return new RecordSelectDateTypeTwoBinding((RelativeLayout) rootView, ivTypeTwoLeft,
          ivTypeTwoRight, llTypeTwo, rbTypeTwoMonth, rbTypeTwoWeek, rgTypeTwoWeekMonth,
          tvTypeTwoDate);
    }
    // Turns the numeric id into its package:type/name resource name, so the exception message
    // tells which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
