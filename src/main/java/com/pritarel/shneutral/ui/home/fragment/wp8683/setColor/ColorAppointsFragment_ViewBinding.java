/*
 * ButterKnife binding for ColorAppointsFragment. The constructor finds four views in the source
 * view by id and stores them in the fragment's fields. unbind clears those fields and drops the
 * reference to the fragment, and it can only succeed once.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.SwitchButton;

public class ColorAppointsFragment_ViewBinding implements Unbinder {
  private ColorAppointsFragment target;

  @UiThread
  public ColorAppointsFragment_ViewBinding(ColorAppointsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has the wrong type; the quoted field
    // name goes into that error message.
    target.mSwbColorAppointTotalSwitch = Utils.findRequiredViewAsType(source, R.id.swb_color_appoint_total_switch, "field 'mSwbColorAppointTotalSwitch'", SwitchButton.class);
    target.mRvColorAppoints = Utils.findRequiredViewAsType(source, R.id.rv_color_appoints, "field 'mRvColorAppoints'", RecyclerView.class);
    target.mTvColorAppointsAdd = Utils.findRequiredViewAsType(source, R.id.tv_color_appoints_add, "field 'mTvColorAppointsAdd'", TextView.class);
    target.mSrlColorAppoints = Utils.findRequiredViewAsType(source, R.id.srl_color_appoints, "field 'mSrlColorAppoints'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorAppointsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwbColorAppointTotalSwitch = null;
    target.mRvColorAppoints = null;
    target.mTvColorAppointsAdd = null;
    target.mSrlColorAppoints = null;
  }
}
