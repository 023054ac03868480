/*
 * Binds and releases the four views of Device3912RealtimeFragment by resource id, on top of the
 * views bound by the base realtime binding class.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3912;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment_ViewBinding;

public class Device3912RealtimeFragment_ViewBinding extends BaseDeviceRealtimeFragment_ViewBinding {

    private Device3912RealtimeFragment target;

    @UiThread
    public Device3912RealtimeFragment_ViewBinding(Device3912RealtimeFragment target, View source) {
        // The base class binds its own views first; unbind mirrors this by clearing the subclass
        // fields before calling super.
        super(target, source);
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or of another class, naming the
        // field in the error.
        target.tv3912RealtimeState = Utils.findRequiredViewAsType(source, R.id.tv_3912_realtime_state, "field 'tv3912RealtimeState'", TextView.class);
        target.tv3912RealtimeTime = Utils.findRequiredViewAsType(source, R.id.tv_3912_realtime_time, "field 'tv3912RealtimeTime'", TextView.class);
        target.tv3912RealtimeTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_3912_realtime_time_tip, "field 'tv3912RealtimeTimeTip'", TextView.class);
        target.iv3912RealtimeOperate = Utils.findRequiredViewAsType(source, R.id.iv_3912_realtime_operate, "field 'iv3912RealtimeOperate'", ImageView.class);
    }

    @Override
    public void unbind() {
        Device3912RealtimeFragment target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.tv3912RealtimeState = null;
        target.tv3912RealtimeTime = null;
        target.tv3912RealtimeTimeTip = null;
        target.iv3912RealtimeOperate = null;

        super.unbind();
    }
}
