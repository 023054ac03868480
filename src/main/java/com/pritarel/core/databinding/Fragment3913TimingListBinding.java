/*
 * Binds the fragment3913_timing_list layout, exposing a back ImageView, a RecyclerView, a
 * SmartRefreshLayout and an add TextView under a LinearLayout root. The inflate overloads inflate
 * the layout, optionally attach it, and pass the root to bind. bind looks up the four views in a
 * fixed order and stops at the first one missing, throwing NullPointerException with its resource
 * name. Otherwise it builds the binding with all four views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment3913_timing_list. SmartRefreshLayout comes from the scwang refresh
 * library, so this class needs that library on the classpath.
 */
public final class Fragment3913TimingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv3913TimingListBack;

  @NonNull
  public final RecyclerView rv3913TimingList;

  /**
   * Looked up by its own id, separately from the RecyclerView. The binding keeps no record of how
   * the two are nested.
   */
  @NonNull
  public final SmartRefreshLayout srl3913TimingList;

  @NonNull
  public final TextView tv3913TimingListAdd;

  /**
   * Private. bind calls it only after all four lookups have returned non-null.
   */
  private Fragment3913TimingListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iv3913TimingListBack, @NonNull RecyclerView rv3913TimingList,
      @NonNull SmartRefreshLayout srl3913TimingList, @NonNull TextView tv3913TimingListAdd) {
    this.rootView = rootView;
    this.iv3913TimingListBack = iv3913TimingListBack;
    this.rv3913TimingList = rv3913TimingList;
    this.srl3913TimingList = srl3913TimingList;
    this.tv3913TimingListAdd = tv3913TimingListAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragment3913TimingListBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form of inflate uses a null parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment3913TimingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and attaching is done below. That keeps the returned view as
    // the layout root that bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment3913_timing_list, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment3913TimingListBinding bind(@NonNull View rootView) {
    // Holds the id of the view most recently looked up, so the exception after a break names the
    // view that was missing.
    int id;
    missingId: {
      id = ViewIds.iv3913TimingListBack;
      ImageView iv3913TimingListBack = ViewBindings.findChildViewById(rootView, id);
      if (iv3913TimingListBack == null) {
        break missingId;
      }

      id = ViewIds.rv3913TimingList;
      // The result is cast to RecyclerView on assignment. A view of another class under this id
      // throws ClassCastException rather than the missing-view exception.
      RecyclerView rv3913TimingList = ViewBindings.findChildViewById(rootView, id);
      if (rv3913TimingList == null) {
        break missingId;
      }

      id = ViewIds.srl3913TimingList;
      // Declaring this local of type SmartRefreshLayout means bind needs that class to load, even
      // when this lookup is never reached.
      SmartRefreshLayout srl3913TimingList = ViewBindings.findChildViewById(rootView, id);
      if (srl3913TimingList == null) {
        break missingId;
      }

      id = ViewIds.tv3913TimingListAdd;
      TextView tv3913TimingListAdd = ViewBindings.findChildViewById(rootView, id);
      if (tv3913TimingListAdd == null) {
        break missingId;
      }

      // The root is cast only after all four views are found. So a missing view is always reported
      // before a wrong root type.
      return new Fragment3913TimingListBinding((LinearLayout) rootView, iv3913TimingListBack,
          rv3913TimingList, srl3913TimingList, tv3913TimingListAdd);
    }
    // For example, if the RecyclerView id is absent, the back image has already been found, the
    // later lookups are skipped, and the message names rv3913TimingList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
