/*
 * Fills AboutFragment's version and registration text views from the given source view and clears
 * them on unbind.
 */
package com.pritarel.shneutral.ui.about.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // Each id must exist in source as a TextView; otherwise findRequiredViewAsType reports the
    // quoted field name.
    target.tvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvAboutVersion'", TextView.class);
    target.tvAboutICP = Utils.findRequiredViewAsType(source, R.id.tv_about_icp, "field 'tvAboutICP'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind throws, because the first one sets target to null; after unbind both fields
    // are null, so the fragment must not use them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutVersion = null;
    target.tvAboutICP = null;
  }
}
