/*
 * Binds the fragment's nine annotated view fields: the constructor looks each id up in the source
 * view and assigns it, and unbind sets every field back to null.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8622;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device8622SetAppointFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so the binding can be released only once.
   */
  private Device8622SetAppointFragment target;

  @UiThread
  public Device8622SetAppointFragment_ViewBinding(Device8622SetAppointFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the source view. The AsType variant
    // also casts to the given class, and the quoted text names the field in the error.
    target.mIv8622SetAppointBack = Utils.findRequiredViewAsType(source, R.id.iv_8622_set_appoint_back, "field 'mIv8622SetAppointBack'", ImageView.class);
    target.mTv8622SetAppointSave = Utils.findRequiredViewAsType(source, R.id.tv_8622_set_appoint_save, "field 'mTv8622SetAppointSave'", TextView.class);
    target.mRl8622SetAppointOpenTime = Utils.findRequiredView(source, R.id.rl_8622_set_appoint_open_time, "field 'mRl8622SetAppointOpenTime'");
    target.mTv8622SetAppointOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_8622_set_appoint_open_time, "field 'mTv8622SetAppointOpenTime'", TextView.class);
    target.mRl8622SetAppointFeedFreq = Utils.findRequiredView(source, R.id.rl_8622_set_appoint_feed_freq, "field 'mRl8622SetAppointFeedFreq'");
    target.mTv8622SetAppointFeedFreq = Utils.findRequiredViewAsType(source, R.id.tv_8622_set_appoint_feed_freq, "field 'mTv8622SetAppointFeedFreq'", TextView.class);
    target.mRl8622SetAppointWeek = Utils.findRequiredView(source, R.id.rl_8622_set_appoint_week, "field 'mRl8622SetAppointWeek'");
    target.mTv8622SetAppointWeek = Utils.findRequiredViewAsType(source, R.id.tv_8622_set_appoint_week, "field 'mTv8622SetAppointWeek'", TextView.class);
    target.mTv8622SetAppointDelete = Utils.findRequiredViewAsType(source, R.id.tv_8622_set_appoint_delete, "field 'mTv8622SetAppointDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8622SetAppointFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.mIv8622SetAppointBack = null;
    target.mTv8622SetAppointSave = null;
    target.mRl8622SetAppointOpenTime = null;
    target.mTv8622SetAppointOpenTime = null;
    target.mRl8622SetAppointFeedFreq = null;
    target.mTv8622SetAppointFeedFreq = null;
    target.mRl8622SetAppointWeek = null;
    target.mTv8622SetAppointWeek = null;
    target.mTv8622SetAppointDelete = null;
  }
}
