/*
 * Binds the realtime fragment's four view fields to the views in its layout and clears them again
 * on unbind. The base binding runs first in the constructor and last in unbind.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3928;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment_ViewBinding;

public class Device3928RealtimeFragment_ViewBinding extends BaseDeviceRealtimeFragment_ViewBinding {
  private Device3928RealtimeFragment target;

  @UiThread
  public Device3928RealtimeFragment_ViewBinding(Device3928RealtimeFragment target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view has
    // another class, and the quoted field name goes into that error message.
    target.iv3928RealtimeDevicePic = Utils.findRequiredViewAsType(source, R.id.iv_3928_realtime_device_pic, "field 'iv3928RealtimeDevicePic'", ImageView.class);
    target.tv3928RealtimeState = Utils.findRequiredViewAsType(source, R.id.tv_3928_realtime_state, "field 'tv3928RealtimeState'", TextView.class);
    target.tv3928RealtimeTime = Utils.findRequiredViewAsType(source, R.id.tv_3928_realtime_time, "field 'tv3928RealtimeTime'", TextView.class);
    target.iv3928RealtimeOperate = Utils.findRequiredViewAsType(source, R.id.iv_3928_realtime_operate, "field 'iv3928RealtimeOperate'", ImageView.class);
  }

  @Override
  public void unbind() {
    Device3928RealtimeFragment target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, which its null checks before each view
    // access allow for.
    target.iv3928RealtimeDevicePic = null;
    target.tv3928RealtimeState = null;
    target.tv3928RealtimeTime = null;
    target.iv3928RealtimeOperate = null;

    super.unbind();
  }
}
