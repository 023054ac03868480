/*
 * Connects the appointment fragment's annotated view fields to views in its inflated layout by
 * resource ID, and clears them again. The constructor fills all eight fields, and unbind nulls the
 * same eight, so the fragment must not touch them after unbinding.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8631;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device8631SetAppointFragment_ViewBinding implements Unbinder {
  private Device8631SetAppointFragment target;

  /**
   * Each lookup is required: Butterknife throws when an ID is missing from source or the view has
   * the wrong type. The two row containers are kept as plain View.
   */
  @UiThread
  public Device8631SetAppointFragment_ViewBinding(Device8631SetAppointFragment target,
      View source) {
    this.target = target;

    target.mIvBack8631SetAppoint = Utils.findRequiredViewAsType(source, R.id.iv_back_8631_set_appoint, "field 'mIvBack8631SetAppoint'", ImageView.class);
    target.mTvSave8631SetAppoint = Utils.findRequiredViewAsType(source, R.id.tv_save_8631_set_appoint, "field 'mTvSave8631SetAppoint'", TextView.class);
    target.mRlOpenTime1319SetAppoint = Utils.findRequiredView(source, R.id.rl_open_time_1319_set_appoint, "field 'mRlOpenTime1319SetAppoint'");
    target.mTvOpenTime8631SetAppoint = Utils.findRequiredViewAsType(source, R.id.tv_open_time_8631_set_appoint, "field 'mTvOpenTime8631SetAppoint'", TextView.class);
    target.mRlStartLen8631SetAppoint = Utils.findRequiredView(source, R.id.rl_start_len_8631_set_appoint, "field 'mRlStartLen8631SetAppoint'");
    target.mTvStartLen8631SetAppoint = Utils.findRequiredViewAsType(source, R.id.tv_start_len_8631_set_appoint, "field 'mTvStartLen8631SetAppoint'", TextView.class);
    target.mTvWeek8631SetAppoint = Utils.findRequiredViewAsType(source, R.id.tv_week_8631_set_appoint, "field 'mTvWeek8631SetAppoint'", TextView.class);
    target.mTvDelete8631SetAppoint = Utils.findRequiredViewAsType(source, R.id.tv_delete_8631_set_appoint, "field 'mTvDelete8631SetAppoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8631SetAppointFragment target = this.target;
    // A second unbind fails, because the target reference is cleared here before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack8631SetAppoint = null;
    target.mTvSave8631SetAppoint = null;
    target.mRlOpenTime1319SetAppoint = null;
    target.mTvOpenTime8631SetAppoint = null;
    target.mRlStartLen8631SetAppoint = null;
    target.mTvStartLen8631SetAppoint = null;
    target.mTvWeek8631SetAppoint = null;
    target.mTvDelete8631SetAppoint = null;
  }
}
