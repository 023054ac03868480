/*
 * Binds MainActivity's four bottom-bar views and routes clicks on both tab containers to
 * onViewClicked; unbind undoes all of it. The constructor looks up each view by id under the
 * source view and assigns it straight into the activity's fields. It also keeps each clicked
 * container so that unbind can detach its listener. Calling unbind a second time throws.
 */
package com.pritarel.shneutral;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Despite the names, these fields hold the tab container views themselves; unbind uses them to
   * remove the click listeners.
   */
  private View homepageTabClickListener;
  private View aboutTabClickListener;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error naming the field if a view id is missing from the
    // layout, so the layout and these ids must stay in step.
    target.ivMainBottomBarHomepage = Utils.findRequiredViewAsType(source, R.id.iv_main_bottom_bar_homepage, "field 'ivMainBottomBarHomepage'", ImageView.class);
    target.tvMainBottomBarHomepage = Utils.findRequiredViewAsType(source, R.id.tv_main_bottom_bar_homepage, "field 'tvMainBottomBarHomepage'", TextView.class);
    target.ivMainBottomBarAbout = Utils.findRequiredViewAsType(source, R.id.iv_main_bottom_bar_about, "field 'ivMainBottomBarAbout'", ImageView.class);
    target.tvMainBottomBarAbout = Utils.findRequiredViewAsType(source, R.id.tv_main_bottom_bar_about, "field 'tvMainBottomBarAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_main_bottom_bar_homepage_tab, "method 'onViewClicked'");
    homepageTabClickListener = view;
    // The debouncing wrapper ignores a click that follows another too closely, then passes the
    // clicked view to onViewClicked, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_main_bottom_bar_about_tab, "method 'onViewClicked'");
    aboutTabClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind throws here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainBottomBarHomepage = null;
    target.tvMainBottomBarHomepage = null;
    target.ivMainBottomBarAbout = null;
    target.tvMainBottomBarAbout = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    homepageTabClickListener.setOnClickListener(null);
    homepageTabClickListener = null;
    aboutTabClickListener.setOnClickListener(null);
    aboutTabClickListener = null;
  }
}
