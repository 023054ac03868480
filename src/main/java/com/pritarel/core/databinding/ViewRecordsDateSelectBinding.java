/*
 * Binds the view_records_date_select layout: a RelativeLayout root with previous and next image
 * views, a week/month radio group with its two buttons, and a date text view. inflate creates the
 * view tree and calls bind. bind finds the six children by id and builds the binding only when all
 * of them exist, so every public field is non-null. A caller holding an already inflated root can
 * use bind by itself.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ViewRecordsDateSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDayAfter;

  @NonNull
  public final ImageView ivDayBefore;

  @NonNull
  public final RadioButton rbMonth;

  @NonNull
  public final RadioButton rbWeek;

  @NonNull
  public final RadioGroup rgWeekMonth;

  @NonNull
  public final TextView tvDate;

  /**
   * Only bind calls this constructor, once every view has been found, so no field can be null.
   */
  private ViewRecordsDateSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDayAfter, @NonNull ImageView ivDayBefore, @NonNull RadioButton rbMonth,
      @NonNull RadioButton rbWeek, @NonNull RadioGroup rgWeekMonth, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivDayAfter = ivDayAfter;
    this.ivDayBefore = ivDayBefore;
    this.rbMonth = rbMonth;
    this.rbWeek = rbWeek;
    this.rgWeekMonth = rgWeekMonth;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordsDateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout attributes take effect only
    // when a caller later adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordsDateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params of the parent's type;
    // addView below then attaches the view when asked. A true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_records_date_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecordsDateSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and each writes its id first. The first lookup that returns null
    // breaks out with id still naming that view, so the code after the block can report it.
    missingId: {
      id = ViewIds.iv_day_after;
      ImageView ivDayAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivDayAfter == null) {
        break missingId;
      }

      id = ViewIds.iv_day_before;
      ImageView ivDayBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivDayBefore == null) {
        break missingId;
      }

      id = ViewIds.rb_month;
      RadioButton rbMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbMonth == null) {
        break missingId;
      }

      id = ViewIds.rb_week;
      RadioButton rbWeek = ViewBindings.findChildViewById(rootView, id);
      if (rbWeek == null) {
        break missingId;
      }

      id = ViewIds.rg_week_month;
      RadioGroup rgWeekMonth = ViewBindings.findChildViewById(rootView, id);
      if (rgWeekMonth == null) {
        break missingId;
      }

      id = ViewIds.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout; any other type fails the cast with
      // ClassCastException even though all six children were found.
      return new ViewRecordsDateSelectBinding((RelativeLayout) rootView, ivDayAfter, ivDayBefore,
          rbMonth, rbWeek, rgWeekMonth, tvDate);
    }
    // Converts the failing id to its resource name so the NullPointerException message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
