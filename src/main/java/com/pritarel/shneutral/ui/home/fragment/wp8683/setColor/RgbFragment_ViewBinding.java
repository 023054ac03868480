/*
 * Wires RgbFragment's view fields by id. The constructor looks up each of the thirteen views in
 * the given source view with a required, type-checked lookup and assigns it to the fragment;
 * unbind clears those same fields. The string in each lookup names the field for the failure
 * message.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorPickerView;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.elnorix.colorpickerdemo.colorpicker.view.MyColorPicker;

public class RgbFragment_ViewBinding implements Unbinder {
  private RgbFragment target;

  @UiThread
  public RgbFragment_ViewBinding(RgbFragment target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another type, so the
    // layout must contain all thirteen views.
    target.mIvSwitch = Utils.findRequiredViewAsType(source, 2131296784, "field 'mIvSwitch'", ImageView.class);
    target.mImageViewPicker = Utils.findRequiredViewAsType(source, 2131296660, "field 'mImageViewPicker'", ColorPickerView.class);
    target.mColorSeekView = Utils.findRequiredViewAsType(source, 2131296393, "field 'mColorSeekView'", ColorSeekView.class);
    target.mMyColor = Utils.findRequiredViewAsType(source, 2131296958, "field 'mMyColor'", MyColorPicker.class);
    target.tvRedValue = Utils.findRequiredViewAsType(source, 2131297450, "field 'tvRedValue'", TextView.class);
    target.tvGreenValue = Utils.findRequiredViewAsType(source, 2131297448, "field 'tvGreenValue'", TextView.class);
    target.tvBlueValue = Utils.findRequiredViewAsType(source, 2131297445, "field 'tvBlueValue'", TextView.class);
    target.tvBrightness = Utils.findRequiredViewAsType(source, 2131297446, "field 'tvBrightness'", TextView.class);
    target.tvRgbShow = Utils.findRequiredViewAsType(source, 2131297451, "field 'tvRgbShow'", TextView.class);
    target.mRvCustomColor = Utils.findRequiredViewAsType(source, 2131297189, "field 'mRvCustomColor'", RecyclerView.class);
    target.mIvRgbSwitch = Utils.findRequiredViewAsType(source, 2131296778, "field 'mIvRgbSwitch'", ImageView.class);
    target.mLLWhiteSwitch = Utils.findRequiredViewAsType(source, 2131296885, "field 'mLLWhiteSwitch'", LinearLayout.class);
    target.mIvWhiteSwitch = Utils.findRequiredViewAsType(source, 2131296790, "field 'mIvWhiteSwitch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RgbFragment target = this.target;
    // Clearing the target before the fields makes a second unbind call throw instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer holds its views, and any later use of these fields raises
    // a NullPointerException.
    target.mIvSwitch = null;
    target.mImageViewPicker = null;
    target.mColorSeekView = null;
    target.mMyColor = null;
    target.tvRedValue = null;
    target.tvGreenValue = null;
    target.tvBlueValue = null;
    target.tvBrightness = null;
    target.tvRgbShow = null;
    target.mRvCustomColor = null;
    target.mIvRgbSwitch = null;
    target.mLLWhiteSwitch = null;
    target.mIvWhiteSwitch = null;
  }
}
