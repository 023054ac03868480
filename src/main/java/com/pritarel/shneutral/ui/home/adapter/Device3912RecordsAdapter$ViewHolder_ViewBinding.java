/*
 * Looks up the start-date, start-time, end-time and duration TextViews under a row's root view and
 * stores them in a Device3912RecordsAdapter.ViewHolder. unbind sets those four fields back to
 * null. The holder reference is cleared first, so a second unbind throws IllegalStateException.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device3912RecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor, null after unbind.
   */
  private Device3912RecordsAdapter.ViewHolder target;

  @UiThread
  public Device3912RecordsAdapter$ViewHolder_ViewBinding(Device3912RecordsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws with the field name in the message when a view is missing or of the wrong type.
    target.tv3912RecordStartDate = Utils.findRequiredViewAsType(source, R.id.tv_3912_record_start_date, "field 'tv3912RecordStartDate'", TextView.class);
    target.tv3912RecordStartTime = Utils.findRequiredViewAsType(source, R.id.tv_3912_record_start_time, "field 'tv3912RecordStartTime'", TextView.class);
    target.tv3912RecordEndTime = Utils.findRequiredViewAsType(source, R.id.tv_3912_record_end_time, "field 'tv3912RecordEndTime'", TextView.class);
    target.tv3912RecordDuration = Utils.findRequiredViewAsType(source, R.id.tv_3912_record_duration, "field 'tv3912RecordDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device3912RecordsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv3912RecordStartDate = null;
    target.tv3912RecordStartTime = null;
    target.tv3912RecordEndTime = null;
    target.tv3912RecordDuration = null;
  }
}
