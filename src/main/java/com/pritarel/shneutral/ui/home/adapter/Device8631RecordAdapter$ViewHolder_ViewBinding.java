/*
 * Connects the date, time and description text views of a Device8631RecordAdapter row holder and
 * disconnects them. The constructor fills the holder fields from the row view by id. unbind nulls
 * them and its target, so a second unbind throws IllegalStateException.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Device8631RecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Device8631RecordAdapter.ViewHolder target;

  @UiThread
  public Device8631RecordAdapter$ViewHolder_ViewBinding(Device8631RecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no view with this id or if that view is not a TextView.
    target.mTv8631RecordDate = Utils.findRequiredViewAsType(source, 2131297761, "field 'mTv8631RecordDate'", TextView.class);
    target.mTv8631RecordTime = Utils.findRequiredViewAsType(source, 2131297763, "field 'mTv8631RecordTime'", TextView.class);
    target.mTv8631RecordDes = Utils.findRequiredViewAsType(source, 2131297764, "field 'mTv8631RecordDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8631RecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv8631RecordDate = null;
    target.mTv8631RecordTime = null;
    target.mTv8631RecordDes = null;
  }
}
