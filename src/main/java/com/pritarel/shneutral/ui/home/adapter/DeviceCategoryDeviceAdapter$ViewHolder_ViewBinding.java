/*
 * Connects the picture, the name text and the type text of a DeviceCategoryDeviceAdapter holder
 * and disconnects them. The constructor fills the three holder fields from the row view. unbind
 * nulls them and its target, so it can run only once.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeviceCategoryDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceCategoryDeviceAdapter.ViewHolder target;

  @UiThread
  public DeviceCategoryDeviceAdapter$ViewHolder_ViewBinding(
      DeviceCategoryDeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws while binding if the layout has no ImageView under this id.
    target.ivDeviceCategoryDevicePic = Utils.findRequiredViewAsType(source, 2131296761, "field 'ivDeviceCategoryDevicePic'", ImageView.class);
    target.tvDeviceCategoryDeviceName = Utils.findRequiredViewAsType(source, 2131297869, "field 'tvDeviceCategoryDeviceName'", TextView.class);
    target.tvDeviceCategoryDeviceType = Utils.findRequiredViewAsType(source, 2131297870, "field 'tvDeviceCategoryDeviceType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceCategoryDeviceAdapter.ViewHolder target = this.target;
    // A repeated unbind lands here and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeviceCategoryDevicePic = null;
    target.tvDeviceCategoryDeviceName = null;
    target.tvDeviceCategoryDeviceType = null;
  }
}
