/*
 * Binds the realtime screen's views. inflate builds the tree from the layout resource, and bind
 * finds each required child by ID. bind hands the included toolbar to
 * LayoutDeviceRealtimeToolbarBinding.bind before the remaining lookups. The first missing ID ends
 * the lookups with an exception that names it; otherwise the private constructor stores the
 * results in final fields.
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

/**
 * Holds the views of R.layout.fragment_device3928_realtime, including the toolbar from an included
 * layout wrapped in its own binding. Only bind creates instances, so every field is non-null.
 */
public final class FragmentDevice3928RealtimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a separate binding over the included toolbar's root rather than a plain view, so the
   * toolbar's own views are reached through that binding's fields.
   */
  @NonNull
  public final LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar;

  @NonNull
  public final ImageView iv3928RealtimeDevicePic;

  @NonNull
  public final ImageView iv3928RealtimeOperate;

  @NonNull
  public final TextView tv3928RealtimeState;

  @NonNull
  public final TextView tv3928RealtimeTime;

  @NonNull
  public final TextView tv3928RealtimeTimeTip;

  private FragmentDevice3928RealtimeBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar,
      @NonNull ImageView iv3928RealtimeDevicePic, @NonNull ImageView iv3928RealtimeOperate,
      @NonNull TextView tv3928RealtimeState, @NonNull TextView tv3928RealtimeTime,
      @NonNull TextView tv3928RealtimeTimeTip) {
    this.rootView = rootView;
    this.includeLayoutRealtimeToolbar = includeLayoutRealtimeToolbar;
    this.iv3928RealtimeDevicePic = iv3928RealtimeDevicePic;
    this.iv3928RealtimeOperate = iv3928RealtimeOperate;
    this.tv3928RealtimeState = tv3928RealtimeState;
    this.tv3928RealtimeTime = tv3928RealtimeTime;
    this.tv3928RealtimeTimeTip = tv3928RealtimeTimeTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice3928RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice3928RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than the parent, and bind needs
    // the root. Attaching is done by addView on the next line, so a parent is required whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device3928_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice3928RealtimeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the exception can name the missing view.
    int id;
    missingId: {
        id = ViewIds.includeLayoutRealtimeToolbar;
      // The include is looked up as a plain View because only its ID is known here. Typing its
      // children is left to the nested binding.
      View includeLayoutRealtimeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutRealtimeToolbar == null) {
        break missingId;
      }
      // Runs before the other lookups, so a view missing inside the included layout throws from
      // this nested bind, and the views below are never checked.
      LayoutDeviceRealtimeToolbarBinding binding_includeLayoutRealtimeToolbar = LayoutDeviceRealtimeToolbarBinding.bind(includeLayoutRealtimeToolbar);

      id = ViewIds.iv3928RealtimeDevicePic;
      ImageView iv3928RealtimeDevicePic = ViewBindings.findChildViewById(rootView, id);
      if (iv3928RealtimeDevicePic == null) {
        break missingId;
      }

        id = ViewIds.iv3928RealtimeOperate;
      ImageView iv3928RealtimeOperate = ViewBindings.findChildViewById(rootView, id);
      if (iv3928RealtimeOperate == null) {
        break missingId;
      }

        id = ViewIds.tv3928RealtimeState;
      TextView tv3928RealtimeState = ViewBindings.findChildViewById(rootView, id);
      if (tv3928RealtimeState == null) {
        break missingId;
      }

        id = ViewIds.tv3928RealtimeTime;
      TextView tv3928RealtimeTime = ViewBindings.findChildViewById(rootView, id);
      if (tv3928RealtimeTime == null) {
        break missingId;
      }

        id = ViewIds.tv3928RealtimeTimeTip;
      TextView tv3928RealtimeTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tv3928RealtimeTimeTip == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast throws ClassCastException if the root
      // passed to bind is not a LinearLayout.
      return new FragmentDevice3928RealtimeBinding((LinearLayout) rootView,
          binding_includeLayoutRealtimeToolbar, iv3928RealtimeDevicePic, iv3928RealtimeOperate,
          tv3928RealtimeState, tv3928RealtimeTime, tv3928RealtimeTimeTip);
    }
    // Example: if the state text was found but the time text was not, id holds
    // ViewIds.tv3928RealtimeTime, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
