/*
 * Binds the view_records_chart_page layout: a FrameLayout root holding a LinearLayout, a
 * RelativeLayout and two text views. The two inflate overloads inflate the layout and pass the
 * result to bind, which resolves all four children once and stores them in public final fields. A
 * caller that already has the inflated root can call bind alone. A missing child stops binding
 * with an exception that names its resource.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

public final class ViewRecordsChartPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llRecordsLineChart;

  @NonNull
  public final RelativeLayout rlRecordsPage;

  @NonNull
  public final TextView tvRecordsPageDown;

  @NonNull
  public final TextView tvRecordsPageUp;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ViewRecordsChartPageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llRecordsLineChart, @NonNull RelativeLayout rlRecordsPage,
      @NonNull TextView tvRecordsPageDown, @NonNull TextView tvRecordsPageUp) {
    this.rootView = rootView;
    this.llRecordsLineChart = llRecordsLineChart;
    this.rlRecordsPage = rlRecordsPage;
    this.tvRecordsPageDown = tvRecordsPageDown;
    this.tvRecordsPageUp = tvRecordsPageUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordsChartPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The returned root gets layout params only when a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordsChartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create fitting layout params. Adding is left to
    // the explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_records_chart_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecordsChartPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup. A break out of this block therefore carries the id of the
    // first child that was not found, and later children are never searched.
    missingId: {
      id = ViewIds.ll_records_line_chart;
      LinearLayout llRecordsLineChart = ViewBindings.findChildViewById(rootView, id);
      if (llRecordsLineChart == null) {
        break missingId;
      }

      id = ViewIds.rl_records_page;
      RelativeLayout rlRecordsPage = ViewBindings.findChildViewById(rootView, id);
      if (rlRecordsPage == null) {
        break missingId;
      }

      id = ViewIds.tv_records_page_down;
      TextView tvRecordsPageDown = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordsPageDown == null) {
        break missingId;
      }

      id = ViewIds.tv_records_page_up;
      TextView tvRecordsPageUp = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordsPageUp == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast to FrameLayout throws
      // ClassCastException if bind is given a root of another type.
      return new ViewRecordsChartPageBinding((FrameLayout) rootView, llRecordsLineChart,
          rlRecordsPage, tvRecordsPageDown, tvRecordsPageUp);
    }
    // getResourceName gives the readable name of the missing id, for example a package:id/name
    // string, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
