/*
 * Connects the realtime fragment's view fields to its inflated layout and later clears them. The
 * constructor runs the base binding first, then looks up each required view by id and casts it to
 * the field's type. Utils.findRequiredViewAsType throws if a view is missing or of the wrong type,
 * naming the field in its message. unbind nulls the same fields so the fragment no longer holds
 * its views.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6932;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment_ViewBinding;
import com.pritarel.shneutral.view.LineChartView;
import com.pritarel.shneutral.view.ProgressBarView;

public class Device6932RealtimeFragment_ViewBinding extends BaseDeviceRealtimeFragment_ViewBinding {
    /**
     * Holds the bound fragment until unbind; null afterwards, which marks the bindings as already
     * cleared.
     */
    private Device6932RealtimeFragment target;

    @UiThread
    public Device6932RealtimeFragment_ViewBinding(Device6932RealtimeFragment target, View source) {
        // The base binding runs first, so the fields it binds are set before these
        // fragment-specific lookups.
        super(target, source);
        this.target = target;
        // Each lookup uses the same id as the field's annotation in the fragment; if an id or view
        // class changes in the layout, both places must change together.
        target.pb6932RealtimeItem = Utils.findRequiredViewAsType(source, R.id.pb_6932_realtime_item, "field 'pb6932RealtimeItem'", ProgressBarView.class);
        target.tv6932RealtimeItem = Utils.findRequiredViewAsType(source, R.id.tv_6932_realtime_item, "field 'tv6932RealtimeItem'", TextView.class);
        target.tv6932RealtimeItemValue = Utils.findRequiredViewAsType(source, R.id.tv_6932_realtime_item_value, "field 'tv6932RealtimeItemValue'", TextView.class);
        target.tv6932RealtimeItemUnit = Utils.findRequiredViewAsType(source, R.id.tv_6932_realtime_item_unit, "field 'tv6932RealtimeItemUnit'", TextView.class);
        target.tv6932RealtimeTvocName = Utils.findRequiredViewAsType(source, R.id.tv_6932_realtime_tvoc_name, "field 'tv6932RealtimeTvocName'", TextView.class);
        target.tv6932RealtimeTvoc = Utils.findRequiredViewAsType(source, R.id.tv_6932_realtime_tvoc, "field 'tv6932RealtimeTvoc'", TextView.class);
        target.tv6932RealtimeTvocUnit = Utils.findRequiredViewAsType(source, R.id.tv_6932_realtime_tvoc_unit, "field 'tv6932RealtimeTvocUnit'", TextView.class);
        target.tv6932RealtimePm25 = Utils.findRequiredViewAsType(source, R.id.tv_6932_realtime_pm25, "field 'tv6932RealtimePm25'", TextView.class);
        target.tv6932RealtimePm1 = Utils.findRequiredViewAsType(source, R.id.tv_6932_realtime_pm1, "field 'tv6932RealtimePm1'", TextView.class);
        target.tv6932RealtimePm10 = Utils.findRequiredViewAsType(source, R.id.tv_6932_realtime_pm10, "field 'tv6932RealtimePm10'", TextView.class);
        target.tv6932RealtimeHcho = Utils.findRequiredViewAsType(source, R.id.tv_6932_realtime_hcho, "field 'tv6932RealtimeHcho'", TextView.class);
        target.tv6932RealtimeAqi = Utils.findRequiredViewAsType(source, R.id.tv_6932_realtime_aqi, "field 'tv6932RealtimeAqi'", TextView.class);
        target.tv6932RealtimeTemp = Utils.findRequiredViewAsType(source, R.id.tv_6932_realtime_temp, "field 'tv6932RealtimeTemp'", TextView.class);
        target.tv6932RealtimeHumidity = Utils.findRequiredViewAsType(source, R.id.tv_6932_realtime_humidity, "field 'tv6932RealtimeHumidity'", TextView.class);
        target.lcv6932Realtime = Utils.findRequiredViewAsType(source, R.id.lcv_6932_realtime, "field 'lcv6932Realtime'", LineChartView.class);
    }

    @Override
    public void unbind() {
        Device6932RealtimeFragment target = this.target;
        // A second unbind call throws IllegalStateException instead of doing nothing, because
        // target is already null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a repeated call is caught by the check
        // above.
        this.target = null;
        target.pb6932RealtimeItem = null;
        target.tv6932RealtimeItem = null;
        target.tv6932RealtimeItemValue = null;
        target.tv6932RealtimeItemUnit = null;
        target.tv6932RealtimeTvocName = null;
        target.tv6932RealtimeTvoc = null;
        target.tv6932RealtimeTvocUnit = null;
        target.tv6932RealtimePm25 = null;
        target.tv6932RealtimePm1 = null;
        target.tv6932RealtimePm10 = null;
        target.tv6932RealtimeHcho = null;
        target.tv6932RealtimeAqi = null;
        target.tv6932RealtimeTemp = null;
        target.tv6932RealtimeHumidity = null;
        target.lcv6932Realtime = null;
        // The base bindings are released last, after this class's fields, in reverse of the order
        // in the constructor.
        super.unbind();
    }
}
