/*
 * Connects the views of a color-selection screen to fields of its fragment and later releases
 * them, in the Butter Knife binding pattern. The constructor looks up eleven views by id inside
 * the given root view, checks each one's type and assigns it to the matching fragment field.
 * unbind nulls the stored fragment first and then each of those fields, so the binding can be
 * cleared only once. The constructor is marked to run on the UI thread.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorPickerView;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.shneutral.R;

public class SelectColorFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; null means the bindings are already
   * cleared.
   */
  private SelectColorFragment target;

  @UiThread
  public SelectColorFragment_ViewBinding(SelectColorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name appears in that error message.
    target.mColorRedSeekView = Utils.findRequiredViewAsType(source, R.id.colorRedSeekView, "field 'mColorRedSeekView'", ColorSeekView.class);
    target.mColorGreenSeekView = Utils.findRequiredViewAsType(source, R.id.colorGreenSeekView, "field 'mColorGreenSeekView'", ColorSeekView.class);
    target.mColorBlueSeekView = Utils.findRequiredViewAsType(source, R.id.colorBlueSeekView, "field 'mColorBlueSeekView'", ColorSeekView.class);
    target.mImageViewPicker = Utils.findRequiredViewAsType(source, R.id.imageViewPicker, "field 'mImageViewPicker'", ColorPickerView.class);
    target.tvRedValue = Utils.findRequiredViewAsType(source, R.id.tvRedValue, "field 'tvRedValue'", TextView.class);
    target.tvGreenValue = Utils.findRequiredViewAsType(source, R.id.tvGreenValue, "field 'tvGreenValue'", TextView.class);
    target.tvBlueValue = Utils.findRequiredViewAsType(source, R.id.tvBlueValue, "field 'tvBlueValue'", TextView.class);
    target.tvRgbShow = Utils.findRequiredViewAsType(source, R.id.tvRgbShow, "field 'tvRgbShow'", TextView.class);
    target.mTvCsvRedValue = Utils.findRequiredViewAsType(source, R.id.tvCsvRedValue, "field 'mTvCsvRedValue'", TextView.class);
    target.mTvCsvGreenValue = Utils.findRequiredViewAsType(source, R.id.tvCsvGreenValue, "field 'mTvCsvGreenValue'", TextView.class);
    target.mTvCsvBlueValue = Utils.findRequiredViewAsType(source, R.id.tvCsvBlueValue, "field 'mTvCsvBlueValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectColorFragment target = this.target;
    // A second unbind call fails here instead of running again on an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected once the layout is gone, even while
    // the fragment object itself lives on.
    target.mColorRedSeekView = null;
    target.mColorGreenSeekView = null;
    target.mColorBlueSeekView = null;
    target.mImageViewPicker = null;
    target.tvRedValue = null;
    target.tvGreenValue = null;
    target.tvBlueValue = null;
    target.tvRgbShow = null;
    target.mTvCsvRedValue = null;
    target.mTvCsvGreenValue = null;
    target.mTvCsvBlueValue = null;
  }
}
