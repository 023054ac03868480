/*
 * Puts the zoomable image view from the layout into PicDetailActivity.ivtPicDetail and clears that
 * field again on unbind.
 */
package com.pritarel.shneutral.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class PicDetailActivity_ViewBinding implements Unbinder {
  private PicDetailActivity target;

  @UiThread
  public PicDetailActivity_ViewBinding(PicDetailActivity target, View source) {
    this.target = target;

    target.ivtPicDetail = Utils.findRequiredViewAsType(source, R.id.ivt_pic_detail, "field 'ivtPicDetail'", ImageViewTouch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicDetailActivity target = this.target;
    // A second unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivtPicDetail = null;
  }
}
