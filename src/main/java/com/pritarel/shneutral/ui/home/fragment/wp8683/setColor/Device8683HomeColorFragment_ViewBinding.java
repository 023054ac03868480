/*
 * Connects Device8683HomeColorFragment's back button, tab strip and pager fields to views under
 * its inflated layout, and clears them on unbind. The constructor requires each view to exist with
 * the declared type. unbind nulls the three fields and the stored target, and throws if it is
 * called a second time.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.shneutral.R;

public class Device8683HomeColorFragment_ViewBinding implements Unbinder {
  private Device8683HomeColorFragment target;

  @UiThread
  public Device8683HomeColorFragment_ViewBinding(Device8683HomeColorFragment target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'mTbLayout'", TabLayout.class);
    target.mVPage2 = Utils.findRequiredViewAsType(source, R.id.v_page_2, "field 'mVPage2'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8683HomeColorFragment target = this.target;
    // Guards against a repeated unbind after the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTbLayout = null;
    target.mVPage2 = null;
  }
}
