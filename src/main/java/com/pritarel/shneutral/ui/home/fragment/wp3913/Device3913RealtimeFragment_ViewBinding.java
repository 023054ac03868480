/*
 * Binds the four views of Device3913RealtimeFragment on top of the bindings made by
 * BaseDeviceRealtimeFragment_ViewBinding. The constructor lets the superclass bind first, then
 * keeps its own target and looks up each view by id, failing if one is missing or of another type.
 * unbind clears this class's fields and then calls super.unbind for the inherited ones.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3913;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment_ViewBinding;

public class Device3913RealtimeFragment_ViewBinding extends BaseDeviceRealtimeFragment_ViewBinding {
  /**
   * Kept as the concrete fragment type so this class can write its own fields; it is nulled on
   * unbind, so a repeat call throws.
   */
  private Device3913RealtimeFragment target;

  @UiThread
  public Device3913RealtimeFragment_ViewBinding(Device3913RealtimeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tv3913RealtimeWorkState = Utils.findRequiredViewAsType(source, R.id.tv_3913_realtime_work_state, "field 'tv3913RealtimeWorkState'", TextView.class);
    target.tv3913RealtimeWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_3913_realtime_work_time, "field 'tv3913RealtimeWorkTime'", TextView.class);
    target.iv3913RealtimeWorkStatus = Utils.findRequiredViewAsType(source, R.id.iv_3913_realtime_work_status, "field 'iv3913RealtimeWorkStatus'", ImageView.class);
    target.pb3913RealtimeDetection = Utils.findRequiredViewAsType(source, R.id.pb_3913_realtime_detection, "field 'pb3913RealtimeDetection'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    Device3913RealtimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv3913RealtimeWorkState = null;
    target.tv3913RealtimeWorkTime = null;
    target.iv3913RealtimeWorkStatus = null;
    target.pb3913RealtimeDetection = null;

    super.unbind();
  }
}
