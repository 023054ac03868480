/*
 * Inflates the fragment_device8655_electricity_statistics layout, whose root is a
 * NestedScrollView, and gathers its required views into one immutable holder. Both inflate
 * overloads end in bind, which looks up every view under its ViewIds entry in a fixed order and
 * calls the private constructor only when all have been found. No field other than rootView refers
 * to the root, so callers reach it only through getRoot. A missing view ends binding with a
 * NullPointerException naming the first ID that failed.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.core.R;
import com.pritarel.core.view.BarChartView;

import app.resources.ViewIds;
public final class FragmentDevice8655ElectricityStatisticsBinding implements ViewBinding {
  /**
   * This is also the return value of getRoot, typed as NestedScrollView so callers get its
   * scrolling methods without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The layout must put a BarChartView or a subclass under this ID. findChildViewById is generic,
   * so the cast happens at the assignment in bind, and a view of another class throws
   * ClassCastException there instead of reaching the null check.
   */
  @NonNull
  public final BarChartView bcvElectricityStatistics;

  @NonNull
  public final FrameLayout flElectricityStatisticsTime;

  @NonNull
  public final LinearLayout llElectricityStatisticsValue;

  /**
   * TabLayout from the Material components library. bind only stores it; no tabs or listeners are
   * set up here.
   */
  @NonNull
  public final TabLayout tblElectricityStatisticsDateSelect;

  @NonNull
  public final TextView tvElectricityStatisticsDate;

  @NonNull
  public final TextView tvElectricityStatisticsDateQuery;

  @NonNull
  public final TextView tvElectricityStatisticsDateTo;

  @NonNull
  public final TextView tvElectricityStatisticsEndDate;

  @NonNull
  public final TextView tvElectricityStatisticsMonth;

  @NonNull
  public final TextView tvElectricityStatisticsStartDate;

  @NonNull
  public final TextView tvElectricityStatisticsToday;

  @NonNull
  public final TextView tvElectricityStatisticsValue;

  @NonNull
  public final TextView tvElectricityStatisticsValueUnit;

  @NonNull
  public final TextView tvElectricityStatisticsWeek;

  @NonNull
  public final TextView tvElectricityStatisticsYesterday;

  @NonNull
  public final TextView tvPowerConsumptionStatisticsTip;

  /**
   * Typed as plain View, so any view class under this ID is accepted without a cast failure.
   */
  @NonNull
  public final View vElectricityStatisticsDateValueChartBg;

  /**
   * Private. bind is its only caller and passes eighteen arguments whose order must match this
   * list.
   */
  private FragmentDevice8655ElectricityStatisticsBinding(@NonNull NestedScrollView rootView,
      @NonNull BarChartView bcvElectricityStatistics,
      @NonNull FrameLayout flElectricityStatisticsTime,
      @NonNull LinearLayout llElectricityStatisticsValue,
      @NonNull TabLayout tblElectricityStatisticsDateSelect,
      @NonNull TextView tvElectricityStatisticsDate,
      @NonNull TextView tvElectricityStatisticsDateQuery,
      @NonNull TextView tvElectricityStatisticsDateTo,
      @NonNull TextView tvElectricityStatisticsEndDate,
      @NonNull TextView tvElectricityStatisticsMonth,
      @NonNull TextView tvElectricityStatisticsStartDate,
      @NonNull TextView tvElectricityStatisticsToday,
      @NonNull TextView tvElectricityStatisticsValue,
      @NonNull TextView tvElectricityStatisticsValueUnit,
      @NonNull TextView tvElectricityStatisticsWeek,
      @NonNull TextView tvElectricityStatisticsYesterday,
      @NonNull TextView tvPowerConsumptionStatisticsTip,
      @NonNull View vElectricityStatisticsDateValueChartBg) {
    this.rootView = rootView;
    this.bcvElectricityStatistics = bcvElectricityStatistics;
    this.flElectricityStatisticsTime = flElectricityStatisticsTime;
    this.llElectricityStatisticsValue = llElectricityStatisticsValue;
    this.tblElectricityStatisticsDateSelect = tblElectricityStatisticsDateSelect;
    this.tvElectricityStatisticsDate = tvElectricityStatisticsDate;
    this.tvElectricityStatisticsDateQuery = tvElectricityStatisticsDateQuery;
    this.tvElectricityStatisticsDateTo = tvElectricityStatisticsDateTo;
    this.tvElectricityStatisticsEndDate = tvElectricityStatisticsEndDate;
    this.tvElectricityStatisticsMonth = tvElectricityStatisticsMonth;
    this.tvElectricityStatisticsStartDate = tvElectricityStatisticsStartDate;
    this.tvElectricityStatisticsToday = tvElectricityStatisticsToday;
    this.tvElectricityStatisticsValue = tvElectricityStatisticsValue;
    this.tvElectricityStatisticsValueUnit = tvElectricityStatisticsValueUnit;
    this.tvElectricityStatisticsWeek = tvElectricityStatisticsWeek;
    this.tvElectricityStatisticsYesterday = tvElectricityStatisticsYesterday;
    this.tvPowerConsumptionStatisticsTip = tvPowerConsumptionStatisticsTip;
    this.vElectricityStatisticsDateValueChartBg = vElectricityStatisticsDateValueChartBg;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8655ElectricityStatisticsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8655ElectricityStatisticsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only informs layout parameters and attachment is done
    // by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device8655_electricity_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8655ElectricityStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets every failed lookup share one error path: break skips the return, and
    // id still holds the ID just tried.
    missingId: {
      id = ViewIds.bcvElectricityStatistics;
      // Searches the root's descendants, never the root itself; null means no descendant carries
      // the ID.
      BarChartView bcvElectricityStatistics = ViewBindings.findChildViewById(rootView, id);
      if (bcvElectricityStatistics == null) {
        break missingId;
      }

      id = ViewIds.flElectricityStatisticsTime;
      FrameLayout flElectricityStatisticsTime = ViewBindings.findChildViewById(rootView, id);
      if (flElectricityStatisticsTime == null) {
        break missingId;
      }

      id = ViewIds.llElectricityStatisticsValue;
      LinearLayout llElectricityStatisticsValue = ViewBindings.findChildViewById(rootView, id);
      if (llElectricityStatisticsValue == null) {
        break missingId;
      }

      id = ViewIds.tblElectricityStatisticsDateSelect;
      TabLayout tblElectricityStatisticsDateSelect = ViewBindings.findChildViewById(rootView, id);
      if (tblElectricityStatisticsDateSelect == null) {
        break missingId;
      }

      // Twelve consecutive TextView lookups follow, and each sets id first. If
      // tvElectricityStatisticsMonth is missing, the lookups from tvElectricityStatisticsStartDate
      // onward never run and the message names the month view.
      id = ViewIds.tvElectricityStatisticsDate;
      TextView tvElectricityStatisticsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricityStatisticsDate == null) {
        break missingId;
      }

      id = ViewIds.tvElectricityStatisticsDateQuery;
      TextView tvElectricityStatisticsDateQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricityStatisticsDateQuery == null) {
        break missingId;
      }

      id = ViewIds.tvElectricityStatisticsDateTo;
      TextView tvElectricityStatisticsDateTo = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricityStatisticsDateTo == null) {
        break missingId;
      }

      id = ViewIds.tvElectricityStatisticsEndDate;
      TextView tvElectricityStatisticsEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricityStatisticsEndDate == null) {
        break missingId;
      }

      id = ViewIds.tvElectricityStatisticsMonth;
      TextView tvElectricityStatisticsMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricityStatisticsMonth == null) {
        break missingId;
      }

      id = ViewIds.tvElectricityStatisticsStartDate;
      TextView tvElectricityStatisticsStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricityStatisticsStartDate == null) {
        break missingId;
      }

      id = ViewIds.tvElectricityStatisticsToday;
      TextView tvElectricityStatisticsToday = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricityStatisticsToday == null) {
        break missingId;
      }

      id = ViewIds.tvElectricityStatisticsValue;
      TextView tvElectricityStatisticsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricityStatisticsValue == null) {
        break missingId;
      }

      id = ViewIds.tvElectricityStatisticsValueUnit;
      TextView tvElectricityStatisticsValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricityStatisticsValueUnit == null) {
        break missingId;
      }

      id = ViewIds.tvElectricityStatisticsWeek;
      TextView tvElectricityStatisticsWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricityStatisticsWeek == null) {
        break missingId;
      }

      id = ViewIds.tvElectricityStatisticsYesterday;
      TextView tvElectricityStatisticsYesterday = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricityStatisticsYesterday == null) {
        break missingId;
      }

      id = ViewIds.tvPowerConsumptionStatisticsTip;
      TextView tvPowerConsumptionStatisticsTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerConsumptionStatisticsTip == null) {
        break missingId;
      }

      id = ViewIds.vElectricityStatisticsDateValueChartBg;
      // This is the last lookup; once it succeeds, every field is known to be non-null.
      View vElectricityStatisticsDateValueChartBg = ViewBindings.findChildViewById(rootView, id);
      if (vElectricityStatisticsDateValueChartBg == null) {
        break missingId;
      }

      // The cast assumes the root is a NestedScrollView, and any other root type throws
      // ClassCastException even after all children were found. Twelve arguments share the TextView
      // type, so their order must track the constructor's exactly, because a swap would still
      // compile.
      return new FragmentDevice8655ElectricityStatisticsBinding((NestedScrollView) rootView,
          bcvElectricityStatistics, flElectricityStatisticsTime, llElectricityStatisticsValue,
          tblElectricityStatisticsDateSelect, tvElectricityStatisticsDate,
          tvElectricityStatisticsDateQuery, tvElectricityStatisticsDateTo,
          tvElectricityStatisticsEndDate, tvElectricityStatisticsMonth,
          tvElectricityStatisticsStartDate, tvElectricityStatisticsToday, tvElectricityStatisticsValue,
          tvElectricityStatisticsValueUnit, tvElectricityStatisticsWeek,
          tvElectricityStatisticsYesterday, tvPowerConsumptionStatisticsTip,
          vElectricityStatisticsDateValueChartBg);
    }
    // Resources.getResourceName resolves the int back to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
