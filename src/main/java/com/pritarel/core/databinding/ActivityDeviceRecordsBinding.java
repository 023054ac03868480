/*
 * Binds the activity_device_records layout to typed fields. These cover a title bar, a date
 * selector and a chart page view. inflate creates the tree from the layout and bind fills the
 * fields. bind throws, naming the view, as soon as a required child id cannot be found. The root
 * LinearLayout is reachable through getRoot and through llDeviceRecordRoot.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.core.R;
import com.pritarel.core.view.RecordsChartPageView;
import com.pritarel.core.view.RecordsDateSelectView;

import app.resources.ViewIds;
public final class ActivityDeviceRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of the root view, assigned in bind without an id lookup.
   */
  @NonNull
  public final LinearLayout llDeviceRecordRoot;

  @NonNull
  public final RecordsChartPageView rcpvDeviceRecordsPage;

  @NonNull
  public final RecordsDateSelectView rdsvDeviceRecordsDate;

  @NonNull
  public final TitleBar tbDeviceRecord;

  private ActivityDeviceRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDeviceRecordRoot,
      @NonNull RecordsChartPageView rcpvDeviceRecordsPage,
      @NonNull RecordsDateSelectView rdsvDeviceRecordsDate, @NonNull TitleBar tbDeviceRecord) {
    this.rootView = rootView;
    this.llDeviceRecordRoot = llDeviceRecordRoot;
    this.rcpvDeviceRecordsPage = rcpvDeviceRecordsPage;
    this.rdsvDeviceRecordsDate = rdsvDeviceRecordsDate;
    this.tbDeviceRecord = tbDeviceRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. When it is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_device_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceRecordsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Done before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // before the missing-id path can run.
      LinearLayout llDeviceRecordRoot = (LinearLayout) rootView;

      // Every break below is preceded by an assignment to id, so the error path always reads a set
      // id.
      id = ViewIds.rcpvDeviceRecordsPage;
      RecordsChartPageView rcpvDeviceRecordsPage = ViewBindings.findChildViewById(rootView, id);
      if (rcpvDeviceRecordsPage == null) {
        break missingId;
      }

      id = ViewIds.rdsvDeviceRecordsDate;
      RecordsDateSelectView rdsvDeviceRecordsDate = ViewBindings.findChildViewById(rootView, id);
      if (rdsvDeviceRecordsDate == null) {
        break missingId;
      }

      id = ViewIds.tbDeviceRecord;
      TitleBar tbDeviceRecord = ViewBindings.findChildViewById(rootView, id);
      if (tbDeviceRecord == null) {
        break missingId;
      }

      return new ActivityDeviceRecordsBinding((LinearLayout) rootView, llDeviceRecordRoot,
          rcpvDeviceRecordsPage, rdsvDeviceRecordsDate, tbDeviceRecord);
    }
    // Example: with rdsvDeviceRecordsDate absent, id holds ViewIds.rdsvDeviceRecordsDate, and the
    // exception message names it. The chart page view found earlier is discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
