/*
 * Copies the four TextViews of an alarm-record row from its inflated view into the matching
 * Device6832AlarmRecordsAdapter.ViewHolder fields, and clears them again on unbind. The
 * constructor must finish before the holder reads its fields, and each binding object allows only
 * one unbind.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device6832AlarmRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Device6832AlarmRecordsAdapter.ViewHolder target;

  @UiThread
  public Device6832AlarmRecordsAdapter$ViewHolder_ViewBinding(
      Device6832AlarmRecordsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent from source or names a view
    // of another type; the quoted field description goes into that message.
    target.tv6832AlarmRecordsDate = Utils.findRequiredViewAsType(source, R.id.tv_6832_alarm_records_date, "field 'tv6832AlarmRecordsDate'", TextView.class);
    target.tv6832AlarmRecordsTime = Utils.findRequiredViewAsType(source, R.id.tv_6832_alarm_records_time, "field 'tv6832AlarmRecordsTime'", TextView.class);
    target.tv6832AlarmRecordsInfo = Utils.findRequiredViewAsType(source, R.id.tv_6832_alarm_records_info, "field 'tv6832AlarmRecordsInfo'", TextView.class);
    target.tv6832AlarmRecordsValue = Utils.findRequiredViewAsType(source, R.id.tv_6832_alarm_records_value, "field 'tv6832AlarmRecordsValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device6832AlarmRecordsAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv6832AlarmRecordsDate = null;
    target.tv6832AlarmRecordsTime = null;
    target.tv6832AlarmRecordsInfo = null;
    target.tv6832AlarmRecordsValue = null;
  }
}
