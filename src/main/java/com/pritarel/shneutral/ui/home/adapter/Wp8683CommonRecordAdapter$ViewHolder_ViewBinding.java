/*
 * Looks up the six views of a Wp8683CommonRecordAdapter.ViewHolder row and stores them in the
 * holder's fields, then clears them on unbind. Every lookup is required, so the row layout must
 * contain all six IDs. unbind can run only once and throws if the target has already been cleared.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class Wp8683CommonRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Wp8683CommonRecordAdapter.ViewHolder target;

  @UiThread
  public Wp8683CommonRecordAdapter$ViewHolder_ViewBinding(Wp8683CommonRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTv8683PumpRecordDate = Utils.findRequiredViewAsType(source, R.id.tv_8683_pump_record_date, "field 'mTv8683PumpRecordDate'", TextView.class);
    target.mTv8683PumpRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_8683_pump_record_time, "field 'mTv8683PumpRecordTime'", TextView.class);
    // Looked up as a CircleImageView, so the layout element with this ID must be of that type, or
    // the typed lookup fails.
    target.mIv8683RecordLine = Utils.findRequiredViewAsType(source, R.id.iv_8683_record_line, "field 'mIv8683RecordLine'", CircleImageView.class);
    target.mTv8683PumpRecordDes = Utils.findRequiredViewAsType(source, R.id.tv_8683_pump_record_des, "field 'mTv8683PumpRecordDes'", TextView.class);
    target.mIv8683PumpRecordDes = Utils.findRequiredViewAsType(source, R.id.iv_8683_pump_record_des, "field 'mIv8683PumpRecordDes'", ImageView.class);
    target.mIv8683FishRecordEdit = Utils.findRequiredViewAsType(source, R.id.iv_8683_fish_record_edit, "field 'mIv8683FishRecordEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Wp8683CommonRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind throw above.
    this.target = null;

    // After these fields are nulled, the holder's bindData would fail on them, so the holder must
    // not be bound again.
    target.mTv8683PumpRecordDate = null;
    target.mTv8683PumpRecordTime = null;
    target.mIv8683RecordLine = null;
    target.mTv8683PumpRecordDes = null;
    target.mIv8683PumpRecordDes = null;
    target.mIv8683FishRecordEdit = null;
  }
}
