/*
 * Binds the top selection bar layout, a FrameLayout root with the two TextViews
 * tvTopSelectsComplete and tvTopSelectsCount. The inflate overloads inflate that layout and pass
 * its root to bind. bind finds both TextViews by ID and wraps them together with the root, and if
 * either is absent it throws a NullPointerException naming the first missing ID.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

public final class LayoutHomePageTopSelectsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTopSelectsComplete;

  @NonNull
  public final TextView tvTopSelectsCount;

  private LayoutHomePageTopSelectsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvTopSelectsComplete, @NonNull TextView tvTopSelectsCount) {
    this.rootView = rootView;
    this.tvTopSelectsComplete = tvTopSelectsComplete;
    this.tvTopSelectsCount = tvTopSelectsCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view given to bind, cast to FrameLayout.
    return rootView;
  }

  @NonNull
  public static LayoutHomePageTopSelectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomePageTopSelectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root that bind expects; if
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_home_page_top_selects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomePageTopSelectsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.tvTopSelectsComplete;
      TextView tvTopSelectsComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvTopSelectsComplete == null) {
        break missingId;
      }

      // Reached only when tvTopSelectsComplete exists, so a layout missing both views reports
      // tvTopSelectsComplete.
      id = ViewIds.tvTopSelectsCount;
      TextView tvTopSelectsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTopSelectsCount == null) {
        break missingId;
      }

      return new LayoutHomePageTopSelectsBinding((FrameLayout) rootView, tvTopSelectsComplete,
          tvTopSelectsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
