/*
 * Binds the select-sound fragment's RecyclerView field to its view in the inflated layout and
 * clears it again on unbind.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8632;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device8632SelectSound_ViewBinding implements Unbinder {
  private Device8632SelectSound target;

  @UiThread
  public Device8632SelectSound_ViewBinding(Device8632SelectSound target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view is not a RecyclerView.
    target.rv8626SelectSoundList = Utils.findRequiredViewAsType(source, R.id.rv_8626_select_sound_list, "field 'rv8626SelectSoundList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8632SelectSound target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv8626SelectSoundList = null;
  }
}
