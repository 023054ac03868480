/*
 * Assigns the three views of the single-color screen to its fragment's fields by id and type, and
 * clears them on unbind. The constructor runs on the UI thread; a second unbind call throws
 * because the stored fragment is already null.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnorix.colorpickerdemo.colorpicker.view.MyColorPickerImageView;
import com.pritarel.shneutral.R;

public class SingleColorFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how repeated calls are detected.
   */
  private SingleColorFragment target;

  @UiThread
  public SingleColorFragment_ViewBinding(SingleColorFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, naming the field in the message.
    target.mTvBrightNessDim = Utils.findRequiredViewAsType(source, R.id.mTvBrightNessDim, "field 'mTvBrightNessDim'", TextView.class);
    target.mMyPickerDim = Utils.findRequiredViewAsType(source, R.id.mMyPickerDim, "field 'mMyPickerDim'", MyColorPickerImageView.class);
    target.mIvSingleColorWhiteSwitch = Utils.findRequiredViewAsType(source, R.id.mIvSingleColorWhiteSwitch, "field 'mIvSingleColorWhiteSwitch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleColorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBrightNessDim = null;
    target.mMyPickerDim = null;
    target.mIvSingleColorWhiteSwitch = null;
  }
}
