/*
 * Extends the base realtime binding with this fragment's operate icon and label. The constructor
 * lets the base bind its fields first. unbind clears this class's fields before calling
 * super.unbind, which checks and clears its own target separately.
 */
package com.pritarel.shneutral.ui.home.fragment.wp1320;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment_ViewBinding;

public class Device1320RealtimeFragment_ViewBinding extends BaseDeviceRealtimeFragment_ViewBinding {
    private Device1320RealtimeFragment target2;

    @UiThread
    public Device1320RealtimeFragment_ViewBinding(Device1320RealtimeFragment target2, View source) {
        super(target2, source);
        this.target2 = target2;

        // Each lookup throws if the id is missing from the layout or the view is of another type.
        target2.iv1320RealtimeOperate = Utils.findRequiredViewAsType(source, R.id.iv_1320_realtime_operate, "field 'iv1320RealtimeOperate'", ImageView.class);
        target2.tv1320RealtimeOperate = Utils.findRequiredViewAsType(source, R.id.tv_1320_realtime_operate, "field 'tv1320RealtimeOperate'", TextView.class);
    }

    @Override
    public void unbind() {
        Device1320RealtimeFragment target2 = this.target2;
        // A second unbind throws here, before the base binding is reached.
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target2 = null;

        target2.iv1320RealtimeOperate = null;
        target2.tv1320RealtimeOperate = null;

        super.unbind();
    }
}
