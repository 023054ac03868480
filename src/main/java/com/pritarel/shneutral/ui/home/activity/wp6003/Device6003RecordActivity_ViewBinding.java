/*
 * Attaches nine views of a Device6003RecordActivity layout to the activity's fields, and later
 * detaches them. The constructor finds each view under the given root by resource id and assigns
 * it, already typed, to the matching field. unbind sets those same nine fields to null and forgets
 * the activity, so one binding pairs with exactly one unbind.
 */
package com.pritarel.shneutral.ui.home.activity.wp6003;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.DeviceRecordView;

public class Device6003RecordActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind. A null value afterwards marks this binding as
     * spent.
     */
    private Device6003RecordActivity target;

    /**
     * Call on the UI thread once the layout under source is inflated. findRequiredViewAsType
     * throws IllegalStateException, quoting the field text, if an id is missing or its view has
     * another type. A layout lacking any of these ids therefore fails here rather than at first
     * use.
     */
    @UiThread
    public Device6003RecordActivity_ViewBinding(Device6003RecordActivity target, View source) {
        this.target = target;

        target.tvDeviceRecordSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_device_record_select_date, "field 'tvDeviceRecordSelectDate'", TextView.class);
        target.rgDeviceRecordWeekMonth = Utils.findRequiredViewAsType(source, R.id.rg_device_record_week_month, "field 'rgDeviceRecordWeekMonth'", RadioGroup.class);
        target.rbTypeTwoWeek = Utils.findRequiredViewAsType(source, R.id.rb_type_two_week, "field 'rbTypeTwoWeek'", RadioButton.class);
        target.rbTypeTwoMonth = Utils.findRequiredViewAsType(source, R.id.rb_type_two_month, "field 'rbTypeTwoMonth'", RadioButton.class);
        target.llDeviceRecordInfo = Utils.findRequiredViewAsType(source, R.id.ll_device_record_info, "field 'llDeviceRecordInfo'", LinearLayout.class);
        target.drvMove = Utils.findRequiredViewAsType(source, R.id.drv_move, "field 'drvMove'", DeviceRecordView.class);
        target.rlDeviceRecordPage = Utils.findRequiredViewAsType(source, R.id.rl_device_record_page, "field 'rlDeviceRecordPage'", RelativeLayout.class);
        target.tvDeviceRecordPageUp = Utils.findRequiredViewAsType(source, R.id.tv_device_record_page_up, "field 'tvDeviceRecordPageUp'", TextView.class);
        target.tvDeviceRecordPageDown = Utils.findRequiredViewAsType(source, R.id.tv_device_record_page_down, "field 'tvDeviceRecordPageDown'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Device6003RecordActivity target = this.target;
        // A second call finds target already null and throws, so unbind must run exactly once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code that touches these fields sees null, so it must not use them
        // past unbind.
        target.tvDeviceRecordSelectDate = null;
        target.rgDeviceRecordWeekMonth = null;
        target.rbTypeTwoWeek = null;
        target.rbTypeTwoMonth = null;
        target.llDeviceRecordInfo = null;
        target.drvMove = null;
        target.rlDeviceRecordPage = null;
        target.tvDeviceRecordPageUp = null;
        target.tvDeviceRecordPageDown = null;
    }
}
