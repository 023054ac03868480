/*
 * Connects the RecyclerView field of Device6832AlarmRecordsFragment to a view inside an inflated
 * layout, and clears it again on unbind.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device6832AlarmRecordsFragment_ViewBinding implements Unbinder {
  private Device6832AlarmRecordsFragment target;

  @UiThread
  public Device6832AlarmRecordsFragment_ViewBinding(Device6832AlarmRecordsFragment target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type. The quoted field name is used in
    // that error message.
    target.rvDevice6832AlarmRecords = Utils.findRequiredViewAsType(source, R.id.rv_device_6832_alarm_records, "field 'rvDevice6832AlarmRecords'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device6832AlarmRecordsFragment target = this.target;
    // Unbinding works once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice6832AlarmRecords = null;
  }
}
