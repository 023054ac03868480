/*
 * Binds the four views of a homepage device row to the fields of HomepageDeviceAdapter.ViewHolder
 * and later clears them. The constructor finds each view by id under the row's root view and casts
 * it to the field's type. unbind releases the references and may run only once.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class HomepageDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomepageDeviceAdapter.ViewHolder target;

  @UiThread
  public HomepageDeviceAdapter$ViewHolder_ViewBinding(HomepageDeviceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.ivHomepageDevicePic = Utils.findRequiredViewAsType(source, R.id.iv_homepage_device_pic, "field 'ivHomepageDevicePic'", ImageView.class);
    target.tvHomepageDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_homepage_device_name, "field 'tvHomepageDeviceName'", TextView.class);
    target.tvHomepageDeviceInfo = Utils.findRequiredViewAsType(source, R.id.tv_homepage_device_info, "field 'tvHomepageDeviceInfo'", TextView.class);
    target.ctvDeviceSelect = Utils.findRequiredViewAsType(source, R.id.ctv_device_select, "field 'ctvDeviceSelect'", AppCompatCheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepageDeviceAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHomepageDevicePic = null;
    target.tvHomepageDeviceName = null;
    target.tvHomepageDeviceInfo = null;
    target.ctvDeviceSelect = null;
  }
}
