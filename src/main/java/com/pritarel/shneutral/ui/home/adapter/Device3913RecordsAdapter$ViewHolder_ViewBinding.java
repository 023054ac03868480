/*
 * Connects a Device3913RecordsAdapter.ViewHolder to its row views. The constructor looks up three
 * TextViews by id in the given source view and stores them in the holder's fields, and unbind
 * reverses that by clearing them. An instance binds one holder, and unbind can run only once.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device3913RecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Device3913RecordsAdapter.ViewHolder target;

  @UiThread
  public Device3913RecordsAdapter$ViewHolder_ViewBinding(Device3913RecordsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv3913RecordDate = Utils.findRequiredViewAsType(source, R.id.tv_3913_record_date, "field 'tv3913RecordDate'", TextView.class);
    target.tv3913RecordTime = Utils.findRequiredViewAsType(source, R.id.tv_3913_record_time, "field 'tv3913RecordTime'", TextView.class);
    target.tv3913RecordValue = Utils.findRequiredViewAsType(source, R.id.tv_3913_record_value, "field 'tv3913RecordValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device3913RecordsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv3913RecordDate = null;
    target.tv3913RecordTime = null;
    target.tv3913RecordValue = null;
  }
}
