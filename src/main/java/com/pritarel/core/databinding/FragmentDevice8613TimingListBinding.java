/*
 * Wraps the fragment_device8613_timing_list layout: its LinearLayout root, two children typed only
 * as View, and a RecyclerView. Either inflate overload inflates the layout and calls bind, which
 * looks up each child by id in a fixed order. bind throws, naming the first child that is absent,
 * so a returned binding has every field set.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_device8613_timing_list.
 */
public final class FragmentDevice8613TimingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View resIdAdd;

  @NonNull
  public final View resIdTimingListBack;

  /**
   * bind assigns the lookup result straight to this type, so a view with this id that is not a
   * RecyclerView fails there with ClassCastException.
   */
  @NonNull
  public final RecyclerView rv8613Timing;

  private FragmentDevice8613TimingListBinding(@NonNull LinearLayout rootView,
      @NonNull View resIdAdd,
      @NonNull View resIdTimingListBack,
      @NonNull RecyclerView rv8613Timing) {
    this.rootView = rootView;
    this.resIdAdd = resIdAdd;
    this.resIdTimingListBack = resIdTimingListBack;
    this.rv8613Timing = rv8613Timing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8613TimingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8613TimingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at inflation; attaching happens
    // afterward through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device8613_timing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8613TimingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.resIdAdd;
      View resIdAdd = ViewBindings.findChildViewById(rootView, id);
      if (resIdAdd == null) {
        break missingId;
      }

      id = ViewIds.resIdTimingListBack;
      View resIdTimingListBack = ViewBindings.findChildViewById(rootView, id);
      if (resIdTimingListBack == null) {
        break missingId;
      }

      id = ViewIds.rv8613Timing;
      RecyclerView rv8613Timing = ViewBindings.findChildViewById(rootView, id);
      if (rv8613Timing == null) {
        break missingId;
      }

      return new FragmentDevice8613TimingListBinding((LinearLayout) rootView, resIdAdd, resIdTimingListBack, rv8613Timing);
    }
    // Reached only through a break, with id holding the absent view's id; getResourceName turns it
    // into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
