/*
 * Connects the realtime fragment's five view fields to the views in the inflated layout, and
 * clears them again in unbind. The constructor calls super first so the base class's views are
 * bound before this class's own. unbind nulls this class's fields before it delegates to super.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8613;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment_ViewBinding;

public class Device8613RealtimeFragment_ViewBinding extends BaseDeviceRealtimeFragment_ViewBinding {
  private Device8613RealtimeFragment target;

  @UiThread
  public Device8613RealtimeFragment_ViewBinding(Device8613RealtimeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // string names the field in that error.
    target.iv8613RealtimeDevicePic = Utils.findRequiredViewAsType(source, R.id.iv_8613_realtime_device_pic, "field 'iv8613RealtimeDevicePic'", ImageView.class);
    target.tv8613RealtimeState = Utils.findRequiredViewAsType(source, R.id.tv_8613_realtime_state, "field 'tv8613RealtimeState'", TextView.class);
    target.tv8613RealtimeTime = Utils.findRequiredViewAsType(source, R.id.tv_8613_realtime_time, "field 'tv8613RealtimeTime'", TextView.class);
    target.tv8613RealtimeTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_8613_realtime_time_tip, "field 'tv8613RealtimeTimeTip'", TextView.class);
    target.iv8613RealtimeOperate = Utils.findRequiredViewAsType(source, R.id.iv_8613_realtime_operate, "field 'iv8613RealtimeOperate'", ImageView.class);
  }

  @Override
  public void unbind() {
    Device8613RealtimeFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv8613RealtimeDevicePic = null;
    target.tv8613RealtimeState = null;
    target.tv8613RealtimeTime = null;
    target.tv8613RealtimeTimeTip = null;
    target.iv8613RealtimeOperate = null;

    super.unbind();
  }
}
