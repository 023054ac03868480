/*
 * Connects the name text and the state icon of a Device8632SelectSysSoundAdapter row holder and
 * disconnects them. The constructor fills the two holder fields from the row view. unbind nulls
 * them and its target, so it works only once.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Device8632SelectSysSoundAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Device8632SelectSysSoundAdapter.ViewHolder target;

  @UiThread
  public Device8632SelectSysSoundAdapter$ViewHolder_ViewBinding(
      Device8632SelectSysSoundAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvSelectSysSoundName = Utils.findRequiredViewAsType(source, 2131297941, "field 'tvSelectSysSoundName'", TextView.class);
    // The icon field must be an ImageView, and a missing id or another view type throws here.
    target.ivSelectSysSoundState = Utils.findRequiredViewAsType(source, 2131296782, "field 'ivSelectSysSoundState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8632SelectSysSoundAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectSysSoundName = null;
    target.ivSelectSysSoundState = null;
  }
}
