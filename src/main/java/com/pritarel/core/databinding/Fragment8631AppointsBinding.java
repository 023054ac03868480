/*
 * Collects the four required views of the appointment-list layout, among them a SmartRefreshLayout
 * and a RecyclerView, into one object for a fragment. Inflation goes through inflate, which always
 * hands the new root to bind. bind either returns a complete binding or throws for the first
 * absent id.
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

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment8631_appoints.
 */
public final class Fragment8631AppointsBinding implements ViewBinding {
  /**
   * Always the view handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv8631BackTimingList;

  @NonNull
  public final RecyclerView rv8631Timing;

  /**
   * Declared as SmartRefreshLayout, so the view under this id must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout srl8631Appoints;

  @NonNull
  public final TextView tv8631AddTiming;

  private Fragment8631AppointsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iv8631BackTimingList,
      @NonNull RecyclerView rv8631Timing,
      @NonNull SmartRefreshLayout srl8631Appoints,
      @NonNull TextView tv8631AddTiming) {
    this.rootView = rootView;
    this.iv8631BackTimingList = iv8631BackTimingList;
    this.rv8631Timing = rv8631Timing;
    this.srl8631Appoints = srl8631Appoints;
    this.tv8631AddTiming = tv8631AddTiming;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragment8631AppointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment8631AppointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the root and not the parent. Attaching happens
    // below only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment8631_appoints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment8631AppointsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order. id is set first each time, so a break leaves it naming the
    // missing view: for example, id = ViewIds.rv8631Timing if only the image view was found.
    missingId: {
      id = ViewIds.iv8631BackTimingList;
      ImageView iv8631BackTimingList = ViewBindings.findChildViewById(rootView, id);
      if (iv8631BackTimingList == null) {
        break missingId;
      }

      id = ViewIds.rv8631Timing;
      RecyclerView rv8631Timing = ViewBindings.findChildViewById(rootView, id);
      if (rv8631Timing == null) {
        break missingId;
      }

      id = ViewIds.srl8631Appoints;
      SmartRefreshLayout srl8631Appoints = ViewBindings.findChildViewById(rootView, id);
      if (srl8631Appoints == null) {
        break missingId;
      }

      id = ViewIds.tv8631AddTiming;
      TextView tv8631AddTiming = ViewBindings.findChildViewById(rootView, id);
      if (tv8631AddTiming == null) {
        break missingId;
      }

      return new Fragment8631AppointsBinding((LinearLayout) rootView, iv8631BackTimingList, rv8631Timing, srl8631Appoints, tv8631AddTiming);
    }
    // Converts the recorded id to its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
