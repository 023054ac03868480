/*
 * Assigns the fragment's record list and add button from the inflated layout by id and type.
 * unbind clears them again.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.record;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device8683CommonRecordFragment_ViewBinding implements Unbinder {
  private Device8683CommonRecordFragment target;

  @UiThread
  public Device8683CommonRecordFragment_ViewBinding(Device8683CommonRecordFragment target,
      View source) {
    this.target = target;

    target.mRv8681WaterPumpRecord = Utils.findRequiredViewAsType(source, R.id.rv_8681_water_pump_record, "field 'mRv8681WaterPumpRecord'", RecyclerView.class);
    target.mBtn8683FishRecordsAdd = Utils.findRequiredViewAsType(source, R.id.btn_8683_fish_records_add, "field 'mBtn8683FishRecordsAdd'", Button.class);
  }

  /**
   * target is nulled first, so a second call throws. Nulling the fields stops the fragment from
   * referencing the old views.
   */
  @Override
  @CallSuper
  public void unbind() {
    Device8683CommonRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv8681WaterPumpRecord = null;
    target.mBtn8683FishRecordsAdd = null;
  }
}
