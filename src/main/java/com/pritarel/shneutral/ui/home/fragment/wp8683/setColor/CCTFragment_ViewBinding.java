/*
 * Binds the five slider, colour-circle and label fields of CCTFragment from an inflated view and
 * clears them on unbind. Each lookup throws if its id is missing or its view has another class.
 * unbind throws on a second call because the target reference is nulled first.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorTempView;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.MyColorSeekView;

public class CCTFragment_ViewBinding implements Unbinder {
  /**
   * Target fragment; null once unbind has run.
   */
  private CCTFragment target;

  @UiThread
  public CCTFragment_ViewBinding(CCTFragment target, View source) {
    this.target = target;

    target.mCsvTemp = Utils.findRequiredViewAsType(source, R.id.csv_temp, "field 'mCsvTemp'", MyColorSeekView.class);
    target.mCsvBrightness = Utils.findRequiredViewAsType(source, R.id.csv_brightness, "field 'mCsvBrightness'", MyColorSeekView.class);
    target.mTcvView = Utils.findRequiredViewAsType(source, R.id.tcv_view, "field 'mTcvView'", ColorTempView.class);
    target.mTvCctBrightness = Utils.findRequiredViewAsType(source, R.id.tv_cct_brightness, "field 'mTvCctBrightness'", TextView.class);
    target.mTvCctValue = Utils.findRequiredViewAsType(source, R.id.tv_cct_value, "field 'mTvCctValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above catches any later call.
    this.target = null;

    target.mCsvTemp = null;
    target.mCsvBrightness = null;
    target.mTcvView = null;
    target.mTvCctBrightness = null;
    target.mTvCctValue = null;
  }
}
