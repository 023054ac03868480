/*
 * Binds the record-screen views of a Device6810RecordActivity and releases them later. The
 * constructor looks up nine views by id inside the source root and stores each, cast to its widget
 * type, in a field of the activity. unbind checks that it has not already run, drops the activity
 * reference, then nulls the same nine fields in the same order.
 */
package com.pritarel.shneutral.ui.home.activity.wp6810;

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

public class Device6810RecordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null state is what the guard in unbind tests.
     */
    private Device6810RecordActivity target;

    /**
     * The source view must already contain every id below. A missing or wrongly typed view makes
     * findRequiredViewAsType throw IllegalStateException naming the field, so the activity cannot
     * start half-bound.
     */
    @UiThread
    public Device6810RecordActivity_ViewBinding(Device6810RecordActivity target, View source) {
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
        Device6810RecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means a repeated call trips the check above
        // instead of nulling the fields twice.
        this.target = null;

        // The field list mirrors the constructor one for one. A field added there must also be
        // nulled here or its view stays referenced.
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
