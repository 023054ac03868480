/*
 * Wraps the fragment_device_6832_records layout, a LinearLayout root with a chart page view and a
 * date select view below it, in one object that holds typed references. Both inflate methods build
 * the view tree and pass it to bind. bind finds each required child by id before it calls the
 * private constructor, so a returned binding never holds a null view.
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

import com.pritarel.core.R;
import com.pritarel.core.view.RecordsChartPageView;
import com.pritarel.core.view.RecordsDateSelectView;

import app.resources.ViewIds;
public final class FragmentDevice6832RecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDevice6832RecordsRoot;

  @NonNull
  public final RecordsChartPageView rcpvDeviceRecordsPage;

  @NonNull
  public final RecordsDateSelectView rdsvDeviceRecordsDate;

  private FragmentDevice6832RecordsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDevice6832RecordsRoot,
      @NonNull RecordsChartPageView rcpvDeviceRecordsPage,
      @NonNull RecordsDateSelectView rdsvDeviceRecordsDate) {
    this.rootView = rootView;
    this.llDevice6832RecordsRoot = llDevice6832RecordsRoot;
    this.rcpvDeviceRecordsPage = rcpvDeviceRecordsPage;
    this.rdsvDeviceRecordsDate = rdsvDeviceRecordsDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice6832RecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params, but the inflater is always told not to attach. The view is
   * added afterwards only when attachToParent is set, and in that case parent must be non-null.
   */
  @NonNull
  public static FragmentDevice6832RecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_6832_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice6832RecordsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // This is the same object as rootView. A root that is not a LinearLayout throws
      // ClassCastException here, before any lookup runs.
      LinearLayout llDevice6832RecordsRoot = (LinearLayout) rootView;

      id = ViewIds.rcpv_device_records_page;
      RecordsChartPageView rcpvDeviceRecordsPage = ViewBindings.findChildViewById(rootView, id);
      if (rcpvDeviceRecordsPage == null) {
        break missingId;
      }

      id = ViewIds.rdsv_device_records_date;
      RecordsDateSelectView rdsvDeviceRecordsDate = ViewBindings.findChildViewById(rootView, id);
      if (rdsvDeviceRecordsDate == null) {
        break missingId;
      }

      return new FragmentDevice6832RecordsBinding((LinearLayout) rootView, llDevice6832RecordsRoot,
          rcpvDeviceRecordsPage, rdsvDeviceRecordsDate);
    }
    // id keeps the last lookup tried. With only the date view absent, it names
    // rdsv_device_records_date, and getResourceName returns that name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
