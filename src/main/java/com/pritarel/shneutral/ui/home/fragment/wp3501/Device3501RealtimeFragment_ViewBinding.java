/*
 * Connects the fragment's eight view fields to views of the inflated layout by resource id and
 * clears them again on unbind, on top of the base binding that handles the fields the fragment
 * inherits. The constructor fills every field at once from the given root view, so the fragment
 * can use them only after binding. unbind nulls the same fields and then lets the base class clear
 * its own, and it may be called only once per binding.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3501;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment_ViewBinding;
import com.pritarel.shneutral.view.LineChartView;
import com.pritarel.shneutral.view.ProgressBarView;

public class Device3501RealtimeFragment_ViewBinding extends BaseDeviceRealtimeFragment_ViewBinding {
    private Device3501RealtimeFragment target;

    /**
     * The base constructor runs first, so inherited fields are bound before these. Each lookup
     * uses ButterKnife's findRequiredViewAsType, which throws with the quoted field name if the id
     * is missing or the view has another type.
     */
    @UiThread
    public Device3501RealtimeFragment_ViewBinding(Device3501RealtimeFragment target, View source) {
        super(target, source);
        this.target = target;

        target.pb3501RealtimeItem = Utils.findRequiredViewAsType(source, R.id.pb_3501_realtime_item, "field 'pb3501RealtimeItem'", ProgressBarView.class);
        target.tv3501RealtimeItem = Utils.findRequiredViewAsType(source, R.id.tv_3501_realtime_item, "field 'tv3501RealtimeItem'", TextView.class);
        target.tv3501RealtimeItemValue = Utils.findRequiredViewAsType(source, R.id.tv_3501_realtime_item_value, "field 'tv3501RealtimeItemValue'", TextView.class);
        target.tv3501RealtimeItemUnit = Utils.findRequiredViewAsType(source, R.id.tv_3501_realtime_item_unit, "field 'tv3501RealtimeItemUnit'", TextView.class);
        target.tv3501RealtimeOxygent = Utils.findRequiredViewAsType(source, R.id.tv_3501_realtime_oxygent, "field 'tv3501RealtimeOxygent'", TextView.class);
        target.tv3501RealtimeAltitude = Utils.findRequiredViewAsType(source, R.id.tv_3501_realtime_altitude, "field 'tv3501RealtimeAltitude'", TextView.class);
        target.tv3501RealtimeAirPressure = Utils.findRequiredViewAsType(source, R.id.tv_3501_realtime_air_pressure, "field 'tv3501RealtimeAirPressure'", TextView.class);
        target.lcv3501Realtime = Utils.findRequiredViewAsType(source, R.id.lcv_3501_realtime, "field 'lcv3501Realtime'", LineChartView.class);
    }

    @Override
    public void unbind() {
        Device3501RealtimeFragment target = this.target;
        // The stored target is cleared on the first call, so a second unbind throws instead of
        // silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pb3501RealtimeItem = null;
        target.tv3501RealtimeItem = null;
        target.tv3501RealtimeItemValue = null;
        target.tv3501RealtimeItemUnit = null;
        target.tv3501RealtimeOxygent = null;
        target.tv3501RealtimeAltitude = null;
        target.tv3501RealtimeAirPressure = null;
        target.lcv3501Realtime = null;

        // This class nulls its own fields before the base class clears the inherited ones.
        super.unbind();
    }
}
