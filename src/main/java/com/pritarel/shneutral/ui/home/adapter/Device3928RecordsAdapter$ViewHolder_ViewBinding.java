/*
 * Connects a Device3928RecordsAdapter.ViewHolder to the four TextViews of its row: start date,
 * start time, end time and duration. The constructor finds each by id in source, and unbind clears
 * them again. Any id missing from the layout, or bound to a view that is not a TextView, makes the
 * constructor throw.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device3928RecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Device3928RecordsAdapter.ViewHolder target;

  @UiThread
  public Device3928RecordsAdapter$ViewHolder_ViewBinding(Device3928RecordsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv3928RecordStartDate = Utils.findRequiredViewAsType(source, R.id.tv_3928_record_start_date, "field 'tv3928RecordStartDate'", TextView.class);
    target.tv3928RecordStartTime = Utils.findRequiredViewAsType(source, R.id.tv_3928_record_start_time, "field 'tv3928RecordStartTime'", TextView.class);
    target.tv3928RecordEndTime = Utils.findRequiredViewAsType(source, R.id.tv_3928_record_end_time, "field 'tv3928RecordEndTime'", TextView.class);
    target.tv3928RecordDuration = Utils.findRequiredViewAsType(source, R.id.tv_3928_record_duration, "field 'tv3928RecordDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device3928RecordsAdapter.ViewHolder target = this.target;
    // Only one unbind per instance is allowed, because target is nulled at once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv3928RecordStartDate = null;
    target.tv3928RecordStartTime = null;
    target.tv3928RecordEndTime = null;
    target.tv3928RecordDuration = null;
  }
}
