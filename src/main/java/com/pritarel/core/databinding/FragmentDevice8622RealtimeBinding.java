/*
 * Wraps one inflated LinearLayout and exposes a nested toolbar binding, two ImageViews, a
 * ProgressBar and seven TextViews. inflate inflates the layout resource and delegates to bind.
 * bind resolves children in field order, turns the included toolbar's view into its own binding
 * object, and calls the private constructor only when every child was found. The first missing
 * child stops the process with a NullPointerException naming that child's resource.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_device8622_realtime.
 */
public final class FragmentDevice8622RealtimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding rather than a View. Callers reach the included toolbar's children through this
   * object instead of looking them up by id.
   */
  @NonNull
  public final LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar;

  @NonNull
  public final ImageView ivDevice8622RealtimeBehind;

  @NonNull
  public final ImageView ivDevice8622RealtimeFeed;

  @NonNull
  public final ProgressBar pbDevice8622RealtimeClean;

  @NonNull
  public final TextView tvDevice8622RealtimeChangeWaterDay;

  @NonNull
  public final TextView tvDevice8622RealtimeChangeWaterPeriod;

  @NonNull
  public final TextView tvDevice8622RealtimeChangeWaterReset;

  @NonNull
  public final TextView tvDevice8622RealtimeChangeWaterTips;

  @NonNull
  public final TextView tvDevice8622RealtimeCleanlinessPercent;

  @NonNull
  public final TextView tvDevice8622RealtimeFeedShort;

  @NonNull
  public final TextView tvDevice8622RealtimeFeedTime;

  /**
   * Called only from bind after all eleven children, including the toolbar binding, have been
   * resolved, so no argument is null.
   */
  private FragmentDevice8622RealtimeBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar,
      @NonNull ImageView ivDevice8622RealtimeBehind,
      @NonNull ImageView ivDevice8622RealtimeFeed,
      @NonNull ProgressBar pbDevice8622RealtimeClean,
      @NonNull TextView tvDevice8622RealtimeChangeWaterDay,
      @NonNull TextView tvDevice8622RealtimeChangeWaterPeriod,
      @NonNull TextView tvDevice8622RealtimeChangeWaterReset,
      @NonNull TextView tvDevice8622RealtimeChangeWaterTips,
      @NonNull TextView tvDevice8622RealtimeCleanlinessPercent,
      @NonNull TextView tvDevice8622RealtimeFeedShort,
      @NonNull TextView tvDevice8622RealtimeFeedTime) {
    this.rootView = rootView;
    this.includeLayoutRealtimeToolbar = includeLayoutRealtimeToolbar;
    this.ivDevice8622RealtimeBehind = ivDevice8622RealtimeBehind;
    this.ivDevice8622RealtimeFeed = ivDevice8622RealtimeFeed;
    this.pbDevice8622RealtimeClean = pbDevice8622RealtimeClean;
    this.tvDevice8622RealtimeChangeWaterDay = tvDevice8622RealtimeChangeWaterDay;
    this.tvDevice8622RealtimeChangeWaterPeriod = tvDevice8622RealtimeChangeWaterPeriod;
    this.tvDevice8622RealtimeChangeWaterReset = tvDevice8622RealtimeChangeWaterReset;
    this.tvDevice8622RealtimeChangeWaterTips = tvDevice8622RealtimeChangeWaterTips;
    this.tvDevice8622RealtimeCleanlinessPercent = tvDevice8622RealtimeCleanlinessPercent;
    this.tvDevice8622RealtimeFeedShort = tvDevice8622RealtimeFeedShort;
    this.tvDevice8622RealtimeFeedTime = tvDevice8622RealtimeFeedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8622RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8622RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's root; attaching is handled
    // by the flag below.
    View root = inflater.inflate(R.layout.fragment_device8622_realtime, parent, false);
    // Requires a non-null parent when true, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8622RealtimeBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id holding the failing child's id, which the
    // error message after the block uses.
    missingId: {
      // The included toolbar is located by its include id and is checked for null like any other
      // child before anything else in the layout.
      id = ViewIds.include_layout_realtime_toolbar;
      View includeLayoutRealtimeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutRealtimeToolbar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include's view is found, before the remaining
      // ten children are checked, and it is stored in place of the raw view.
      LayoutDeviceRealtimeToolbarBinding binding_includeLayoutRealtimeToolbar = LayoutDeviceRealtimeToolbarBinding.bind(includeLayoutRealtimeToolbar);

      // After the toolbar, lookups continue in field order; the first null among them decides
      // which id is reported.
      id = ViewIds.ivDevice8622RealtimeBehind;
      ImageView ivDevice8622RealtimeBehind = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice8622RealtimeBehind == null) {
        break missingId;
      }

      id = ViewIds.ivDevice8622RealtimeFeed;
      ImageView ivDevice8622RealtimeFeed = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice8622RealtimeFeed == null) {
        break missingId;
      }

      id = ViewIds.pbDevice8622RealtimeClean;
      ProgressBar pbDevice8622RealtimeClean = ViewBindings.findChildViewById(rootView, id);
      if (pbDevice8622RealtimeClean == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8622RealtimeChangeWaterDay;
      TextView tvDevice8622RealtimeChangeWaterDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8622RealtimeChangeWaterDay == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8622RealtimeChangeWaterPeriod;
      TextView tvDevice8622RealtimeChangeWaterPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8622RealtimeChangeWaterPeriod == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8622RealtimeChangeWaterReset;
      TextView tvDevice8622RealtimeChangeWaterReset = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8622RealtimeChangeWaterReset == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8622RealtimeChangeWaterTips;
      TextView tvDevice8622RealtimeChangeWaterTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8622RealtimeChangeWaterTips == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8622RealtimeCleanlinessPercent;
      TextView tvDevice8622RealtimeCleanlinessPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8622RealtimeCleanlinessPercent == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8622RealtimeFeedShort;
      TextView tvDevice8622RealtimeFeedShort = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8622RealtimeFeedShort == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8622RealtimeFeedTime;
      TextView tvDevice8622RealtimeFeedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8622RealtimeFeedTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; the nested toolbar binding is
      // passed in already built.
      return new FragmentDevice8622RealtimeBinding((LinearLayout) rootView, binding_includeLayoutRealtimeToolbar, ivDevice8622RealtimeBehind, ivDevice8622RealtimeFeed, pbDevice8622RealtimeClean, tvDevice8622RealtimeChangeWaterDay, tvDevice8622RealtimeChangeWaterPeriod, tvDevice8622RealtimeChangeWaterReset, tvDevice8622RealtimeChangeWaterTips, tvDevice8622RealtimeCleanlinessPercent, tvDevice8622RealtimeFeedShort, tvDevice8622RealtimeFeedTime);
    }
    // Reached only on a break. If the ProgressBar is found but tvDevice8622RealtimeChangeWaterDay
    // is not, id holds that TextView's id, and getResourceName turns it into the name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
