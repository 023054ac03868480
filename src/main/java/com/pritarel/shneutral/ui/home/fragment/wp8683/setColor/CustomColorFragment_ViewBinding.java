/*
 * Connects the six view fields of CustomColorFragment to views found under an inflated layout, and
 * clears them again. The constructor looks up each view under the source view and stores it in the
 * fragment. unbind nulls every field and the stored target, so each binding can be unbound only
 * once.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.shneutral.R;

public class CustomColorFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while the views are bound. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private CustomColorFragment target;

  @UiThread
  public CustomColorFragment_ViewBinding(CustomColorFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is not present under source or the view has another type, and
    // the quoted field description appears in the message, so the layout must contain all six
    // views.
    target.mRvCustomColor = Utils.findRequiredViewAsType(source, R.id.rv_custom_color, "field 'mRvCustomColor'", RecyclerView.class);
    target.mTbLayout = Utils.findRequiredViewAsType(source, 2131297386, "field 'mTbLayout'", TabLayout.class);
    target.mCsv8621cCustomSpeed = Utils.findRequiredViewAsType(source, R.id.csv_8621c_custom_speed, "field 'mCsv8621cCustomSpeed'", ColorSeekView.class);
    target.mTv8621cCustomSpeed = Utils.findRequiredViewAsType(source, R.id.tv_8621c_custom_speed, "field 'mTv8621cCustomSpeed'", TextView.class);
    target.mCsv8621cCustomBrightness = Utils.findRequiredViewAsType(source, R.id.csv_8621c_custom_brightness, "field 'mCsv8621cCustomBrightness'", ColorSeekView.class);
    target.mTv8621cCustomBrightness = Utils.findRequiredViewAsType(source, R.id.tv_8621c_custom_brightness, "field 'mTv8621cCustomBrightness'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomColorFragment target = this.target;
    // A repeated unbind fails at once instead of writing nulls into a fragment that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCustomColor = null;
    target.mTbLayout = null;
    target.mCsv8621cCustomSpeed = null;
    target.mTv8621cCustomSpeed = null;
    target.mCsv8621cCustomBrightness = null;
    target.mTv8621cCustomBrightness = null;
  }
}
