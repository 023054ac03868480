/*
 * Wraps the inflated activity_main view tree so callers get its root, its fragment container and
 * the two bottom-bar tabs as typed final fields, each tab with an icon and a label. Either inflate
 * overload builds the tree and hands it to bind. bind looks up all seven child views by id and
 * builds the instance only if every one is found. Otherwise it throws a NullPointerException
 * naming the first id that was not found.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.activity_main: the two-tab host: fragment container and the bottom bar with its two tabs.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutTab;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout homepageTab;

  @NonNull
  public final ImageView ivMainBottomBarAbout;

  @NonNull
  public final ImageView ivMainBottomBarHomepage;

  @NonNull
  public final TextView tvMainBottomBarAbout;

  @NonNull
  public final TextView tvMainBottomBarHomepage;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   * The arguments are positional and several share a type, so swapping two of them still compiles
   * but binds the wrong view.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutTab,
      @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout homepageTab,
      @NonNull ImageView ivMainBottomBarAbout,
      @NonNull ImageView ivMainBottomBarHomepage,
      @NonNull TextView tvMainBottomBarAbout,
      @NonNull TextView tvMainBottomBarHomepage) {
    this.rootView = rootView;
    this.aboutTab = aboutTab;
    this.fragmentContainer = fragmentContainer;
    this.homepageTab = homepageTab;
    this.ivMainBottomBarAbout = ivMainBottomBarAbout;
    this.ivMainBottomBarHomepage = ivMainBottomBarHomepage;
    this.tvMainBottomBarAbout = tvMainBottomBarAbout;
    this.tvMainBottomBarHomepage = tvMainBottomBarHomepage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no layout params from a parent
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here and
    // the attaching happens below. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // holding the first id that was not found. Lookups run in field order, so with both aboutTab
    // and homepageTab absent the error names aboutTab's id.
    missingId: {
      id = ViewIds.aboutTab;
      LinearLayout aboutTab = ViewBindings.findChildViewById(rootView, id);
      if (aboutTab == null) {
        break missingId;
      }

      id = ViewIds.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.homepageTab;
      LinearLayout homepageTab = ViewBindings.findChildViewById(rootView, id);
      if (homepageTab == null) {
        break missingId;
      }

      id = ViewIds.ivMainBottomBarAbout;
      ImageView ivMainBottomBarAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivMainBottomBarAbout == null) {
        break missingId;
      }

      id = ViewIds.ivMainBottomBarHomepage;
      ImageView ivMainBottomBarHomepage = ViewBindings.findChildViewById(rootView, id);
      if (ivMainBottomBarHomepage == null) {
        break missingId;
      }

      id = ViewIds.tvMainBottomBarAbout;
      TextView tvMainBottomBarAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvMainBottomBarAbout == null) {
        break missingId;
      }

      id = ViewIds.tvMainBottomBarHomepage;
      TextView tvMainBottomBarHomepage = ViewBindings.findChildViewById(rootView, id);
      if (tvMainBottomBarHomepage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new ActivityMainBinding((LinearLayout) rootView, aboutTab, fragmentContainer, homepageTab, ivMainBottomBarAbout, ivMainBottomBarHomepage, tvMainBottomBarAbout, tvMainBottomBarHomepage);
    }
    // Reached only through a break. getResourceName turns the int id into its readable resource
    // name for the message, and itself throws Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
