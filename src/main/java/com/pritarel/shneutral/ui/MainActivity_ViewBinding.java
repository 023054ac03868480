/*
 * Connects MainActivity's bottom-bar fields and tab clicks to the inflated layout and later
 * disconnects them. The constructor looks up the two icons and two labels by id, stores them in
 * the activity's fields, and routes clicks on both tab containers to onViewClicked; unbind clears
 * all of it and may run only once.
 */
package com.pritarel.shneutral.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can remove the click listener set on the homepage tab container.
   */
  private View homepageTabView;

  private View aboutTabView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing or of another type; the quoted text
    // names the field in that error.
    target.ivMainBottomBarHomepage = Utils.findRequiredViewAsType(source, R.id.iv_main_bottom_bar_homepage, "field 'ivMainBottomBarHomepage'", ImageView.class);
    target.tvMainBottomBarHomepage = Utils.findRequiredViewAsType(source, R.id.tv_main_bottom_bar_homepage, "field 'tvMainBottomBarHomepage'", TextView.class);
    target.ivMainBottomBarAbout = Utils.findRequiredViewAsType(source, R.id.iv_main_bottom_bar_about, "field 'ivMainBottomBarAbout'", ImageView.class);
    target.tvMainBottomBarAbout = Utils.findRequiredViewAsType(source, R.id.tv_main_bottom_bar_about, "field 'tvMainBottomBarAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_bottom_tab_homepage, "method 'onViewClicked'");
    homepageTabView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_bottom_tab_about, "method 'onViewClicked'");
    aboutTabView = view;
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
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainBottomBarHomepage = null;
    target.tvMainBottomBarHomepage = null;
    target.ivMainBottomBarAbout = null;
    target.tvMainBottomBarAbout = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    homepageTabView.setOnClickListener(null);
    homepageTabView = null;
    aboutTabView.setOnClickListener(null);
    aboutTabView = null;
  }
}
