/*
 * Connects HsbFragment's eleven view fields to views found under the inflated layout, and releases
 * them on unbind. The fields are the H, S, B and swatch labels, the colour picker, its three bars
 * and their three value labels. The constructor throws on any missing or mistyped id, so the
 * picker and bars that HsbFragment.initView links together are present by the time that runs.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnorix.colorpickerdemo.colorpicker.view.hsb.ColorPicker;
import com.elnorix.colorpickerdemo.colorpicker.view.hsb.HueBar;
import com.elnorix.colorpickerdemo.colorpicker.view.hsb.SaturationBar;
import com.elnorix.colorpickerdemo.colorpicker.view.hsb.ValueBar;
import com.pritarel.shneutral.R;

public class HsbFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while its views are bound. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private HsbFragment target;

  @UiThread
  public HsbFragment_ViewBinding(HsbFragment target, View source) {
    this.target = target;

    // Each lookup checks both that the id exists under source and that the view has the stated
    // class, and reports the quoted field name on failure.
    target.mTv8621CHsbH = Utils.findRequiredViewAsType(source, R.id.tv_8621c_hsb_h, "field 'mTv8621CHsbH'", TextView.class);
    target.mTv8621CHsbS = Utils.findRequiredViewAsType(source, R.id.tv_8621c_hsb_s, "field 'mTv8621CHsbS'", TextView.class);
    target.mTv8621CHsbB = Utils.findRequiredViewAsType(source, R.id.tv_8621c_hsb_b, "field 'mTv8621CHsbB'", TextView.class);
    target.mTv8621cHsbShow = Utils.findRequiredViewAsType(source, R.id.tv_8621c_hsb_show, "field 'mTv8621cHsbShow'", TextView.class);
    target.mHsbColorPicker = Utils.findRequiredViewAsType(source, R.id.hsb_color_picker, "field 'mHsbColorPicker'", ColorPicker.class);
    target.mHueBar = Utils.findRequiredViewAsType(source, R.id.hue_bar, "field 'mHueBar'", HueBar.class);
    target.mValueBar = Utils.findRequiredViewAsType(source, R.id.value_bar, "field 'mValueBar'", ValueBar.class);
    target.mSaBar = Utils.findRequiredViewAsType(source, R.id.sa_bar, "field 'mSaBar'", SaturationBar.class);
    target.mTvHueBarValue = Utils.findRequiredViewAsType(source, R.id.tv_hue_bar_value, "field 'mTvHueBarValue'", TextView.class);
    target.mTvSaBarValue = Utils.findRequiredViewAsType(source, R.id.tv_sa_bar_value, "field 'mTvSaBarValue'", TextView.class);
    target.mTvValueBar = Utils.findRequiredViewAsType(source, R.id.tv_value_bar, "field 'mTvValueBar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HsbFragment target = this.target;
    // Calling unbind twice throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fields are nulled, so the fragment keeps no reference to these views after
    // unbinding.
    target.mTv8621CHsbH = null;
    target.mTv8621CHsbS = null;
    target.mTv8621CHsbB = null;
    target.mTv8621cHsbShow = null;
    target.mHsbColorPicker = null;
    target.mHueBar = null;
    target.mValueBar = null;
    target.mSaBar = null;
    target.mTvHueBarValue = null;
    target.mTvSaBarValue = null;
    target.mTvValueBar = null;
  }
}
