/*
 * Connects the water temperature record fragment's view fields to the views of an inflated layout,
 * and later disconnects them. The constructor fills nine fields of the target by id and expected
 * class from the source view. unbind sets those same nine fields to null and forgets the target,
 * so a binding can be undone only once.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.record;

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

public class Device8683WaterTempRecordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, and that null is what marks
   * the binding as already cleared.
   */
  private Device8683WaterTempRecordFragment target;

  /**
   * Must run on the UI thread; each ButterKnife required-view lookup throws if the id is missing
   * from source or the view is not of the given class, and the quoted field name goes into that
   * error message.
   */
  @UiThread
  public Device8683WaterTempRecordFragment_ViewBinding(Device8683WaterTempRecordFragment target,
      View source) {
    this.target = target;

    target.tvTypeTwoWeekMonth = Utils.findRequiredViewAsType(source, R.id.tv_type_two_week_month, "field 'tvTypeTwoWeekMonth'", TextView.class);
    target.rgTypeTwoWeekMonth = Utils.findRequiredViewAsType(source, R.id.rg_type_two_week_month, "field 'rgTypeTwoWeekMonth'", RadioGroup.class);
    target.rbTypeTwoWeek = Utils.findRequiredViewAsType(source, R.id.rb_type_two_week, "field 'rbTypeTwoWeek'", RadioButton.class);
    target.rbTypeTwoMonth = Utils.findRequiredViewAsType(source, R.id.rb_type_two_month, "field 'rbTypeTwoMonth'", RadioButton.class);
    target.llDevice8626WaterTempRecordInfo = Utils.findRequiredViewAsType(source, R.id.ll_device8626_water_temp_record_info, "field 'llDevice8626WaterTempRecordInfo'", LinearLayout.class);
    target.drvDevice8626WaterTempMove = Utils.findRequiredViewAsType(source, R.id.drv_device8626_water_temp_move, "field 'drvDevice8626WaterTempMove'", DeviceRecordView.class);
    target.rlDevice8626WaterTempRecordPage = Utils.findRequiredViewAsType(source, R.id.rl_device8626_water_temp_record_page, "field 'rlDevice8626WaterTempRecordPage'", RelativeLayout.class);
    target.tvDevice8626WaterTempRecordPageUp = Utils.findRequiredViewAsType(source, R.id.tv_device8626_water_temp_record_page_up, "field 'tvDevice8626WaterTempRecordPageUp'", TextView.class);
    target.tvDevice8626WaterTempRecordPageDown = Utils.findRequiredViewAsType(source, R.id.tv_device8626_water_temp_record_page_down, "field 'tvDevice8626WaterTempRecordPageDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8683WaterTempRecordFragment target = this.target;
    // A second unbind call ends here with an exception instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeTwoWeekMonth = null;
    target.rgTypeTwoWeekMonth = null;
    target.rbTypeTwoWeek = null;
    target.rbTypeTwoMonth = null;
    target.llDevice8626WaterTempRecordInfo = null;
    target.drvDevice8626WaterTempMove = null;
    target.rlDevice8626WaterTempRecordPage = null;
    target.tvDevice8626WaterTempRecordPageUp = null;
    target.tvDevice8626WaterTempRecordPageDown = null;
  }
}
