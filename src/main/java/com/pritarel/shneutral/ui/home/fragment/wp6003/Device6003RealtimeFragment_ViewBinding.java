/*
 * Links the fragment's annotated view fields to views in the inflated layout, after the base class
 * binds its own fields. findRequiredViewAsType looks up each id and casts the view to the field's
 * type; the quoted field name appears in its error message. unbind clears the fragment's fields
 * and then hands over to the base unbind.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6003;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment_ViewBinding;
import com.pritarel.shneutral.view.LineChartView;
import com.pritarel.shneutral.view.ProgressBarView;

public class Device6003RealtimeFragment_ViewBinding extends BaseDeviceRealtimeFragment_ViewBinding {
    private Device6003RealtimeFragment target;

    @UiThread
    public Device6003RealtimeFragment_ViewBinding(Device6003RealtimeFragment target, View view) {
        super(target, view);
        // The target is kept so unbind can clear its fields.
        this.target = target;

        target.pb6003RealtimeItem = Utils.findRequiredViewAsType(view, R.id.pb_6003_realtime_item, "field 'pb6003RealtimeItem'", ProgressBarView.class);
        target.tv6003RealtimeItem = Utils.findRequiredViewAsType(view, R.id.tv_6003_realtime_item, "field 'tv6003RealtimeItem'", TextView.class);
        target.tv6003RealtimeItemValue = Utils.findRequiredViewAsType(view, R.id.tv_6003_realtime_item_value, "field 'tv6003RealtimeItemValue'", TextView.class);
        target.tv6003RealtimeItemUnit = Utils.findRequiredViewAsType(view, R.id.tv_6003_realtime_item_unit, "field 'tv6003RealtimeItemUnit'", TextView.class);
        target.tv6003RealtimeItemQuality = Utils.findRequiredViewAsType(view, R.id.tv_6003_realtime_item_quality, "field 'tv6003RealtimeItemQuality'", TextView.class);
        target.tv6003RealtimeTvoc = Utils.findRequiredViewAsType(view, R.id.tv_6003_realtime_tvoc, "field 'tv6003RealtimeTvoc'", TextView.class);
        target.tv6003RealtimeHcho = Utils.findRequiredViewAsType(view, R.id.tv_6003_realtime_hcho, "field 'tv6003RealtimeHcho'", TextView.class);
        target.tv6003RealtimeCo2 = Utils.findRequiredViewAsType(view, R.id.tv_6003_realtime_co2, "field 'tv6003RealtimeCo2'", TextView.class);
        target.tv6003RealtimeTemp = Utils.findRequiredViewAsType(view, R.id.tv_6003_realtime_temp, "field 'tv6003RealtimeTemp'", TextView.class);
        target.tv6003RealtimeTempUnit = Utils.findRequiredViewAsType(view, R.id.tv_6003_realtime_temp_unit, "field 'tv6003RealtimeTempUnit'", TextView.class);
        target.lcv6003Realtime = Utils.findRequiredViewAsType(view, R.id.lcv_6003_realtime, "field 'lcv6003Realtime'", LineChartView.class);
    }

    @Override
    public void unbind() {
        // The reference is nulled before any field is cleared, so a second unbind call throws
        // instead of clearing twice.
        Device6003RealtimeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the view fields drops the fragment's references to the layout's views.
        target.pb6003RealtimeItem = null;
        target.tv6003RealtimeItem = null;
        target.tv6003RealtimeItemValue = null;
        target.tv6003RealtimeItemUnit = null;
        target.tv6003RealtimeItemQuality = null;
        target.tv6003RealtimeTvoc = null;
        target.tv6003RealtimeHcho = null;
        target.tv6003RealtimeCo2 = null;
        target.tv6003RealtimeTemp = null;
        target.tv6003RealtimeTempUnit = null;
        target.lcv6003Realtime = null;

        // The base class clears its own fields last, after this class's fields.
        super.unbind();
    }
}
