/*
 * Fills the four TextViews of one run-record row in a Device8613RecordsAdapter.ViewHolder from the
 * row view, and drops those references on unbind. The lookups run once, in the constructor, before
 * the holder uses the fields.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device8613RecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Device8613RecordsAdapter.ViewHolder target;

  @UiThread
  public Device8613RecordsAdapter$ViewHolder_ViewBinding(Device8613RecordsAdapter.ViewHolder target,
      View source) {
    // Kept only so unbind can reach the holder; unbind resets it to null.
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup throw IllegalStateException
    // naming the quoted field.
    target.tv8613RecordStartDate = Utils.findRequiredViewAsType(source, R.id.tv_8613_record_start_date, "field 'tv8613RecordStartDate'", TextView.class);
    target.tv8613RecordStartTime = Utils.findRequiredViewAsType(source, R.id.tv_8613_record_start_time, "field 'tv8613RecordStartTime'", TextView.class);
    target.tv8613RecordEndTime = Utils.findRequiredViewAsType(source, R.id.tv_8613_record_end_time, "field 'tv8613RecordEndTime'", TextView.class);
    target.tv8613RecordDuration = Utils.findRequiredViewAsType(source, R.id.tv_8613_record_duration, "field 'tv8613RecordDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8613RecordsAdapter.ViewHolder target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv8613RecordStartDate = null;
    target.tv8613RecordStartTime = null;
    target.tv8613RecordEndTime = null;
    target.tv8613RecordDuration = null;
  }
}
