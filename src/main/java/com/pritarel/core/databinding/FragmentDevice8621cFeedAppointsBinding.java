/*
 * Holds typed references to the children of one inflated layout whose root is a LinearLayout: a
 * RecyclerView, a SmartRefreshLayout and two TextViews. Both inflate overloads inflate the layout
 * resource and pass the result to bind. bind looks up each child and is the only caller of the
 * private constructor, so an instance exists only when all four children were found.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_device8621c_feed_appoints: the feed appointment list.
 */
public final class FragmentDevice8621cFeedAppointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv8621cFeedAppoints;

  @NonNull
  public final SmartRefreshLayout srl8621cFeedAppoints;

  @NonNull
  public final TextView tv8621cFeedAppointsAdd;

  @NonNull
  public final TextView tv8621cFeedAppointsBack;

  private FragmentDevice8621cFeedAppointsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv8621cFeedAppoints, @NonNull SmartRefreshLayout srl8621cFeedAppoints, @NonNull TextView tv8621cFeedAppointsAdd, @NonNull TextView tv8621cFeedAppointsBack) {
    this.rootView = rootView;
    this.rv8621cFeedAppoints = rv8621cFeedAppoints;
    this.srl8621cFeedAppoints = srl8621cFeedAppoints;
    this.tv8621cFeedAppointsAdd = tv8621cFeedAppointsAdd;
    this.tv8621cFeedAppointsBack = tv8621cFeedAppointsBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8621cFeedAppointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8621cFeedAppointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout params. Attaching
    // happens by hand below, which keeps the returned view the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_device8621c_feed_appoints, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8621cFeedAppointsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view that was
    // not found, so the code after the block can name it.
    missingId: {
      id = ViewIds.rv8621cFeedAppoints;
      RecyclerView rv8621cFeedAppoints = ViewBindings.findChildViewById(rootView, id);
      if (rv8621cFeedAppoints == null) {
        break missingId;
      }

      id = ViewIds.srl8621cFeedAppoints;
      SmartRefreshLayout srl8621cFeedAppoints = ViewBindings.findChildViewById(rootView, id);
      if (srl8621cFeedAppoints == null) {
        break missingId;
      }

      id = ViewIds.tv8621cFeedAppointsAdd;
      TextView tv8621cFeedAppointsAdd = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cFeedAppointsAdd == null) {
        break missingId;
      }

      id = ViewIds.tv8621cFeedAppointsBack;
      TextView tv8621cFeedAppointsBack = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cFeedAppointsBack == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails with
      // ClassCastException instead of the missing-view error.
      return new FragmentDevice8621cFeedAppointsBinding((LinearLayout) rootView, rv8621cFeedAppoints, srl8621cFeedAppoints, tv8621cFeedAppointsAdd, tv8621cFeedAppointsBack);
    }
    // Reached only through a break. If the RecyclerView and the SmartRefreshLayout are found but
    // tv8621cFeedAppointsAdd is not, id still holds ViewIds.tv8621cFeedAppointsAdd, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
