/*
 * Binds the RecyclerView field of Device3912TimingListFragment from the inflated view and nulls it
 * on unbind. findRequiredViewAsType fails if rv_3912_timing is absent or is not a RecyclerView,
 * and a second unbind throws IllegalStateException.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3912;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device3912TimingListFragment_ViewBinding implements Unbinder {
  private Device3912TimingListFragment target;

  @UiThread
  public Device3912TimingListFragment_ViewBinding(Device3912TimingListFragment target,
      View source) {
    this.target = target;

    target.rv3912Timing = Utils.findRequiredViewAsType(source, R.id.rv_3912_timing, "field 'rv3912Timing'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device3912TimingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the fragment's reference to the view.
    target.rv3912Timing = null;
  }
}
