/*
 * Assigns each view field of Device8683ElectricityStatisticsFragment from the inflated layout by
 * id and expected type. unbind clears them again.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.BarChartView;

public class Device8683ElectricityStatisticsFragment_ViewBinding implements Unbinder {
  private Device8683ElectricityStatisticsFragment target;

  @UiThread
  public Device8683ElectricityStatisticsFragment_ViewBinding(
      Device8683ElectricityStatisticsFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type. The layout must
    // therefore hold all twelve views, including tvToday, tvYesterday, tvWeek and tvMonth.
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.tvYesterday = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'tvYesterday'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tblDateSelect = Utils.findRequiredViewAsType(source, R.id.tbl_date_select, "field 'tblDateSelect'", TabLayout.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.bcvElectricityStatistics = Utils.findRequiredViewAsType(source, R.id.bcv_electricity_statistics, "field 'bcvElectricityStatistics'", BarChartView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvDateTo = Utils.findRequiredViewAsType(source, R.id.tv_date_to, "field 'tvDateTo'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvDateQuery = Utils.findRequiredViewAsType(source, R.id.tv_date_query, "field 'tvDateQuery'", TextView.class);
  }

  /**
   * target is cleared first, so a second call throws instead of running twice. Nulling every field
   * stops the fragment from referencing the old views.
   */
  @Override
  @CallSuper
  public void unbind() {
    Device8683ElectricityStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToday = null;
    target.tvYesterday = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tblDateSelect = null;
    target.tvValue = null;
    target.tvDate = null;
    target.bcvElectricityStatistics = null;
    target.tvStartDate = null;
    target.tvDateTo = null;
    target.tvEndDate = null;
    target.tvDateQuery = null;
  }
}
