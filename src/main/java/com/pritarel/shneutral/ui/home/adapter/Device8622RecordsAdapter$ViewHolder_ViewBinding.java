/*
 * Connects the three text views of a Device8622RecordsAdapter row holder to their views and
 * disconnects them again. The constructor fills the holder's fields from the row view, and unbind
 * nulls them and its own target, so unbind may run only once.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Device8622RecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Device8622RecordsAdapter.ViewHolder target;

  @UiThread
  public Device8622RecordsAdapter$ViewHolder_ViewBinding(Device8622RecordsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails at once with an exception when the layout has no view under this id or holds something
    // other than a TextView there.
    target.tv6832RecordsDate = Utils.findRequiredViewAsType(source, 2131297735, "field 'tv6832RecordsDate'", TextView.class);
    target.tv6832RecordsTime = Utils.findRequiredViewAsType(source, 2131297737, "field 'tv6832RecordsTime'", TextView.class);
    target.tv6832RecordsInfo = Utils.findRequiredViewAsType(source, 2131297736, "field 'tv6832RecordsInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8622RecordsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv6832RecordsDate = null;
    target.tv6832RecordsTime = null;
    target.tv6832RecordsInfo = null;
  }
}
