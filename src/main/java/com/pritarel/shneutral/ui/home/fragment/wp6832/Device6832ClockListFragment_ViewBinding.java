/*
 * Binds the clock list fragment's RecyclerView field to a view under a root view, and unbind
 * clears it, failing with IllegalStateException if called twice.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Device6832ClockListFragment_ViewBinding implements Unbinder {
  private Device6832ClockListFragment target;

  @UiThread
  public Device6832ClockListFragment_ViewBinding(Device6832ClockListFragment target, View source) {
    this.target = target;

    target.rv6832ClockList = Utils.findRequiredViewAsType(source, 2131297181, "field 'rv6832ClockList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device6832ClockListFragment target = this.target;
    // Reusing a cleared binding fails here rather than nulling the field a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv6832ClockList = null;
  }
}
