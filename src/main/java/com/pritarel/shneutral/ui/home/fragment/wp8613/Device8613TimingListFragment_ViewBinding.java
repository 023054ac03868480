/*
 * ButterKnife binding for Device8613TimingListFragment: the constructor assigns the RecyclerView
 * found by id to rv8613Timing, and unbind sets it back to null and throws if called a second time.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8613;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device8613TimingListFragment_ViewBinding implements Unbinder {
  private Device8613TimingListFragment fragment;

  @UiThread
  public Device8613TimingListFragment_ViewBinding(Device8613TimingListFragment fragment,
      View source) {
    this.fragment = fragment;
    fragment.rv8613Timing = Utils.findRequiredViewAsType(source, R.id.rv_8613_timing, "field 'rv8613Timing'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8613TimingListFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.rv8613Timing = null;
  }
}
