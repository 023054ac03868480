/*
 * Binds the thirteen view fields of ChannelFragment from an inflated layout and sets them to null
 * again on unbind. The constructor fetches each view by id and expected class and fails at once if
 * any is missing or has another class. The fragment's slider callbacks and setCurColorMode then
 * use these fields without null checks. unbind works only once: it drops the target before
 * clearing, and a second call throws.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.shneutral.R;

public class ChannelFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind, which the guard in unbind checks.
   */
  private ChannelFragment target;

  /**
   * Runs on the UI thread; every view listed must be present in source with the stated class, or
   * construction throws an IllegalStateException naming the field.
   */
  @UiThread
  public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
    this.target = target;

    target.mIv8621cChannelBack = Utils.findRequiredViewAsType(source, R.id.iv_8621c_channel_back, "field 'mIv8621cChannelBack'", ImageView.class);
    target.mIv8621cChannelSettings = Utils.findRequiredViewAsType(source, R.id.iv_8621c_channel_settings, "field 'mIv8621cChannelSettings'", ImageView.class);
    target.apl8621cChannel = Utils.findRequiredViewAsType(source, R.id.apl_8621c_channel, "field 'apl8621cChannel'", AppBarLayout.class);
    target.mCsv8621cChannelR = Utils.findRequiredViewAsType(source, R.id.csv_8621c_channel_r, "field 'mCsv8621cChannelR'", ColorSeekView.class);
    target.mTv8621cChannelR = Utils.findRequiredViewAsType(source, R.id.tv_8621c_channel_r, "field 'mTv8621cChannelR'", TextView.class);
    target.mCsv8621cChannelG = Utils.findRequiredViewAsType(source, R.id.csv_8621c_channel_g, "field 'mCsv8621cChannelG'", ColorSeekView.class);
    target.mTv8621cChannelG = Utils.findRequiredViewAsType(source, R.id.tv_8621c_channel_g, "field 'mTv8621cChannelG'", TextView.class);
    target.mCsv8621cChannelB = Utils.findRequiredViewAsType(source, R.id.csv_8621c_channel_b, "field 'mCsv8621cChannelB'", ColorSeekView.class);
    target.mTv8621cChannelB = Utils.findRequiredViewAsType(source, R.id.tv_8621c_channel_b, "field 'mTv8621cChannelB'", TextView.class);
    target.mCsv8621cChannelBrightness = Utils.findRequiredViewAsType(source, R.id.csv_8621c_channel_brightness, "field 'mCsv8621cChannelBrightness'", ColorSeekView.class);
    target.mTv8621cChannelBrightness = Utils.findRequiredViewAsType(source, R.id.tv_8621c_channel_brightness, "field 'mTv8621cChannelBrightness'", TextView.class);
    // Frame whose visibility setCurColorMode toggles by channel mode.
    target.mFl8621cChannelBrightness = Utils.findRequiredViewAsType(source, R.id.fl_8621c_channel_brightness, "field 'mFl8621cChannelBrightness'", FrameLayout.class);
    target.mTvColorChannelModeShow = Utils.findRequiredViewAsType(source, R.id.tv_color_channel_mode_show, "field 'mTvColorChannelModeShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so any later unbind hits the guard above.
    this.target = null;

    target.mIv8621cChannelBack = null;
    target.mIv8621cChannelSettings = null;
    target.apl8621cChannel = null;
    target.mCsv8621cChannelR = null;
    target.mTv8621cChannelR = null;
    target.mCsv8621cChannelG = null;
    target.mTv8621cChannelG = null;
    target.mCsv8621cChannelB = null;
    target.mTv8621cChannelB = null;
    target.mCsv8621cChannelBrightness = null;
    target.mTv8621cChannelBrightness = null;
    target.mFl8621cChannelBrightness = null;
    target.mTvColorChannelModeShow = null;
  }
}
