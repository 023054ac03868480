/*
 * Butter Knife binding that fills and later clears the three title-bar views of
 * BaseDeviceRealtimeFragment.
 */
package com.pritarel.shneutral.ui.home.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class BaseDeviceRealtimeFragment_ViewBinding implements Unbinder {
    private BaseDeviceRealtimeFragment target;

    @UiThread
    public BaseDeviceRealtimeFragment_ViewBinding(BaseDeviceRealtimeFragment target, View source) {
        this.target = target;

        // Required lookups: a missing id or a view of the wrong type throws, and the message names
        // the field.
        target.tvDeviceRealtimeTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_device_realtime_tv_title, "field 'tvDeviceRealtimeTitle'", TextView.class);
        target.ivDeviceRealtimeBattery = Utils.findRequiredViewAsType(source, R.id.title_bar_device_realtime_iv_battery, "field 'ivDeviceRealtimeBattery'", ImageView.class);
        target.ivDeviceRealtimeConnectState = Utils.findRequiredViewAsType(source, R.id.title_bar_device_realtime_iv_connect_state, "field 'ivDeviceRealtimeConnectState'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseDeviceRealtimeFragment target = this.target;
        // A second unbind throws; nulling the fields leaves the fragment holding no view
        // references afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDeviceRealtimeTitle = null;
        target.ivDeviceRealtimeBattery = null;
        target.ivDeviceRealtimeConnectState = null;
    }
}
