/*
 * Fills the start-date, start-time and description TextView fields of a
 * Device1320RecordsAdapter.ViewHolder from a row's root view. It nulls them on unbind, which
 * throws IllegalStateException if called a second time.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device1320RecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private Device1320RecordsAdapter.ViewHolder target;

  @UiThread
  public Device1320RecordsAdapter$ViewHolder_ViewBinding(Device1320RecordsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw, naming the field
    // in the message.
    target.tv1320RecordStartDate = Utils.findRequiredViewAsType(source, R.id.tv_1320_record_start_date, "field 'tv1320RecordStartDate'", TextView.class);
    target.tv1320RecordStartTime = Utils.findRequiredViewAsType(source, R.id.tv_1320_record_start_time, "field 'tv1320RecordStartTime'", TextView.class);
    target.tv3931RecordDescription = Utils.findRequiredViewAsType(source, R.id.tv_3931_record_description, "field 'tv3931RecordDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device1320RecordsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1320RecordStartDate = null;
    target.tv1320RecordStartTime = null;
    target.tv3931RecordDescription = null;
  }
}
