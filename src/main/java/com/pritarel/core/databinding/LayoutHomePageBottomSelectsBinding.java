/*
 * Binds the bottom selection bar layout, a LinearLayout root holding delete and rename entries,
 * each made of a LinearLayout, an ImageView and a TextView. Both inflate overloads funnel into
 * bind, which looks up all six children by ID in a fixed order and builds the binding only when
 * every lookup succeeds. A failed lookup ends bind with a NullPointerException carrying the
 * resource name of that ID, so callers never get a partly filled binding.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

public final class LayoutHomePageBottomSelectsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBottomSelectsDelete;

  @NonNull
  public final ImageView ivBottomSelectsRename;

  @NonNull
  public final LinearLayout llBottomSelectsDelete;

  @NonNull
  public final LinearLayout llBottomSelectsRename;

  @NonNull
  public final TextView tvBottomSelectsDelete;

  @NonNull
  public final TextView tvBottomSelectsRename;

  private LayoutHomePageBottomSelectsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBottomSelectsDelete, @NonNull ImageView ivBottomSelectsRename,
      @NonNull LinearLayout llBottomSelectsDelete, @NonNull LinearLayout llBottomSelectsRename,
      @NonNull TextView tvBottomSelectsDelete, @NonNull TextView tvBottomSelectsRename) {
    this.rootView = rootView;
    this.ivBottomSelectsDelete = ivBottomSelectsDelete;
    this.ivBottomSelectsRename = ivBottomSelectsRename;
    this.llBottomSelectsDelete = llBottomSelectsDelete;
    this.llBottomSelectsRename = llBottomSelectsRename;
    this.tvBottomSelectsDelete = tvBottomSelectsDelete;
    this.tvBottomSelectsRename = tvBottomSelectsRename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind, cast to LinearLayout; it is not one of the six ID
    // lookups.
    return rootView;
  }

  @NonNull
  public static LayoutHomePageBottomSelectsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomePageBottomSelectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false matters: with true, LayoutInflater would return the parent instead of the
    // layout root, and bind would cast and search the wrong view. The view is attached afterwards
    // instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_page_bottom_selects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomePageBottomSelectsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order, so the reported ID is the first missing one in this sequence;
      // if both icons are absent, only ivBottomSelectsDelete is named.
      id = ViewIds.ivBottomSelectsDelete;
      ImageView ivBottomSelectsDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomSelectsDelete == null) {
        break missingId;
      }

      id = ViewIds.ivBottomSelectsRename;
      ImageView ivBottomSelectsRename = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomSelectsRename == null) {
        break missingId;
      }

      id = ViewIds.llBottomSelectsDelete;
      LinearLayout llBottomSelectsDelete = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSelectsDelete == null) {
        break missingId;
      }

      id = ViewIds.llBottomSelectsRename;
      LinearLayout llBottomSelectsRename = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSelectsRename == null) {
        break missingId;
      }

      id = ViewIds.tvBottomSelectsDelete;
      TextView tvBottomSelectsDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSelectsDelete == null) {
        break missingId;
      }

      id = ViewIds.tvBottomSelectsRename;
      TextView tvBottomSelectsRename = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSelectsRename == null) {
        break missingId;
      }

      // The cast runs only after all six children were found, so a root that is not a LinearLayout
      // fails with ClassCastException here.
      return new LayoutHomePageBottomSelectsBinding((LinearLayout) rootView, ivBottomSelectsDelete,
          ivBottomSelectsRename, llBottomSelectsDelete, llBottomSelectsRename, tvBottomSelectsDelete,
          tvBottomSelectsRename);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
