/*
 * Exposes the fragment_device8621c_appoints layout as a LinearLayout root, a RecyclerView, a
 * SmartRefreshLayout and two TextViews. Either inflate overload inflates that layout and hands the
 * result to bind. bind looks up the four children in a fixed order and throws, naming the first
 * one absent, so every field of a returned binding is non-null.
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
 * Binding for R.layout.fragment_device8621c_appoints: the pump appointment list.
 */
public final class FragmentDevice8621cAppointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv8621cAppoints;

  /**
   * bind casts the lookup result to SmartRefreshLayout on assignment, so a view with this id of
   * another class throws ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final SmartRefreshLayout srl8621cAppoints;

  @NonNull
  public final TextView tv8621cAppointsAdd;

  @NonNull
  public final TextView tv8621cAppointsBack;

  /**
   * Private, so only bind, after its four checks, can create an instance.
   */
  private FragmentDevice8621cAppointsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv8621cAppoints, @NonNull SmartRefreshLayout srl8621cAppoints, @NonNull TextView tv8621cAppointsAdd, @NonNull TextView tv8621cAppointsBack) {
    this.rootView = rootView;
    this.rv8621cAppoints = rv8621cAppoints;
    this.srl8621cAppoints = srl8621cAppoints;
    this.tv8621cAppointsAdd = tv8621cAppointsAdd;
    this.tv8621cAppointsBack = tv8621cAppointsBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8621cAppointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8621cAppointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; with attachToParent true, the root is added afterward by
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device8621c_appoints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8621cAppointsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the missing view's id; e.g. with the
    // RecyclerView present but srl8621cAppoints absent, the exception message carries
    // srl8621cAppoints's resource name and the two TextViews are never looked up.
    missingId: {
      id = ViewIds.rv8621cAppoints;
      RecyclerView rv8621cAppoints = ViewBindings.findChildViewById(rootView, id);
      if (rv8621cAppoints == null) {
        break missingId;
      }

      id = ViewIds.srl8621cAppoints;
      SmartRefreshLayout srl8621cAppoints = ViewBindings.findChildViewById(rootView, id);
      if (srl8621cAppoints == null) {
        break missingId;
      }

      id = ViewIds.tv8621cAppointsAdd;
      TextView tv8621cAppointsAdd = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cAppointsAdd == null) {
        break missingId;
      }

      id = ViewIds.tv8621cAppointsBack;
      TextView tv8621cAppointsBack = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cAppointsBack == null) {
        break missingId;
      }

      return new FragmentDevice8621cAppointsBinding((LinearLayout) rootView, rv8621cAppoints, srl8621cAppoints, tv8621cAppointsAdd, tv8621cAppointsBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
