/*
 * Binds the fragment_homepage layout to its toolbar, app bar, add-device card and device
 * RecyclerView. inflate creates the views and passes them to bind. bind resolves seven child views
 * by id and returns a binding only when every one is found; otherwise it throws a
 * NullPointerException naming the first missing id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Holds only final references gathered by bind, so its fields are fixed once created.
 */
public final class FragmentHomepageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout ablHomepage;

  @NonNull
  public final CardView cvHomepageAddDevice;

  @NonNull
  public final ImageView ivHomepageAddDevice;

  /**
   * The list view itself; its adapter and layout manager are not set by this binding.
   */
  @NonNull
  public final RecyclerView rvHomepageDevice;

  @NonNull
  public final Toolbar tbHomepage;

  @NonNull
  public final TextView tvHomepageAddDevice;

  @NonNull
  public final TextView tvHomepageTitle;

  /**
   * Private; bind is the only caller, after each view has passed its null check.
   */
  private FragmentHomepageBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout ablHomepage,
      @NonNull CardView cvHomepageAddDevice, @NonNull ImageView ivHomepageAddDevice,
      @NonNull RecyclerView rvHomepageDevice, @NonNull Toolbar tbHomepage,
      @NonNull TextView tvHomepageAddDevice, @NonNull TextView tvHomepageTitle) {
    this.rootView = rootView;
    this.ablHomepage = ablHomepage;
    this.cvHomepageAddDevice = cvHomepageAddDevice;
    this.ivHomepageAddDevice = ivHomepageAddDevice;
    this.rvHomepageDevice = rvHomepageDevice;
    this.tbHomepage = tbHomepage;
    this.tvHomepageAddDevice = tvHomepageAddDevice;
    this.tvHomepageTitle = tvHomepageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so root is the layout's own root. Attaching happens
    // only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomepageBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error below.
    int id;
    // The checks run in the same order as the fields, so the reported id is the earliest missing
    // one in that order.
    missingId: {
      id = ViewIds.ablHomepage;
      AppBarLayout ablHomepage = ViewBindings.findChildViewById(rootView, id);
      if (ablHomepage == null) {
        break missingId;
      }

      id = ViewIds.cvHomepageAddDevice;
      CardView cvHomepageAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (cvHomepageAddDevice == null) {
        break missingId;
      }

      id = ViewIds.ivHomepageAddDevice;
      ImageView ivHomepageAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivHomepageAddDevice == null) {
        break missingId;
      }

      id = ViewIds.rvHomepageDevice;
      // A view found under this id but not a RecyclerView fails with a ClassCastException at this
      // assignment instead of reaching the null check.
      RecyclerView rvHomepageDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvHomepageDevice == null) {
        break missingId;
      }

      id = ViewIds.tbHomepage;
      Toolbar tbHomepage = ViewBindings.findChildViewById(rootView, id);
      if (tbHomepage == null) {
        break missingId;
      }

      id = ViewIds.tvHomepageAddDevice;
      TextView tvHomepageAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvHomepageAddDevice == null) {
        break missingId;
      }

      id = ViewIds.tvHomepageTitle;
      TextView tvHomepageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomepageTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root is cast to LinearLayout and throws
      // if the layout's root is a different type.
      return new FragmentHomepageBinding((LinearLayout) rootView, ablHomepage, cvHomepageAddDevice,
          ivHomepageAddDevice, rvHomepageDevice, tbHomepage, tvHomepageAddDevice, tvHomepageTitle);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
