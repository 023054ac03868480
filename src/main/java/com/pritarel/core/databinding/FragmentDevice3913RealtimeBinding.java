/*
 * Wraps the inflated fragment_device3913_realtime layout, whose root is a FrameLayout, in typed
 * fields. One child is an included toolbar layout, which bind finds as a plain View and wraps with
 * that layout's own binding class; the other six children are bound directly. inflate passes the
 * new tree to bind, and the private constructor runs only once every lookup has succeeded.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;
public final class FragmentDevice3913RealtimeBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so bind's cast rejects a layout whose root is a LinearLayout or any
   * other class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the result of LayoutDeviceRealtimeToolbarBinding.bind on the included view, not the View
   * that the lookup returned.
   */
  @NonNull
  public final LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar;

  @NonNull
  public final ImageView iv3913RealtimeDevicePic;

  @NonNull
  public final ImageView iv3913RealtimeWorkStatus;

  @NonNull
  public final ProgressBar pb3913RealtimeDetection;

  @NonNull
  public final TextView tv3913RealtimeWorkState;

  @NonNull
  public final TextView tv3913RealtimeWorkTime;

  @NonNull
  public final TextView tv3913RealtimeWorkTimeTip;

  private FragmentDevice3913RealtimeBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar,
      @NonNull ImageView iv3913RealtimeDevicePic, @NonNull ImageView iv3913RealtimeWorkStatus,
      @NonNull ProgressBar pb3913RealtimeDetection, @NonNull TextView tv3913RealtimeWorkState,
      @NonNull TextView tv3913RealtimeWorkTime, @NonNull TextView tv3913RealtimeWorkTimeTip) {
    this.rootView = rootView;
    this.includeLayoutRealtimeToolbar = includeLayoutRealtimeToolbar;
    this.iv3913RealtimeDevicePic = iv3913RealtimeDevicePic;
    this.iv3913RealtimeWorkStatus = iv3913RealtimeWorkStatus;
    this.pb3913RealtimeDetection = pb3913RealtimeDetection;
    this.tv3913RealtimeWorkState = tv3913RealtimeWorkState;
    this.tv3913RealtimeWorkTime = tv3913RealtimeWorkTime;
    this.tv3913RealtimeWorkTimeTip = tv3913RealtimeWorkTimeTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice3913RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice3913RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; attaching is done below, so the returned view
    // is always the layout root.
    View root = inflater.inflate(R.layout.fragment_device3913_realtime, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice3913RealtimeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = ViewIds.includeLayoutRealtimeToolbar;
      // Looked up as a plain View since it is only handed on to the nested binding, which needs no
      // narrower type.
      View includeLayoutRealtimeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutRealtimeToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining six lookups, so it does its work even when a
      // later child turns out to be missing and the whole bind throws.
      LayoutDeviceRealtimeToolbarBinding binding_includeLayoutRealtimeToolbar = LayoutDeviceRealtimeToolbarBinding.bind(includeLayoutRealtimeToolbar);

      id = ViewIds.iv3913RealtimeDevicePic;
      ImageView iv3913RealtimeDevicePic = ViewBindings.findChildViewById(rootView, id);
      if (iv3913RealtimeDevicePic == null) {
        break missingId;
      }

      id = ViewIds.iv3913RealtimeWorkStatus;
      ImageView iv3913RealtimeWorkStatus = ViewBindings.findChildViewById(rootView, id);
      if (iv3913RealtimeWorkStatus == null) {
        break missingId;
      }

      id = ViewIds.pb3913RealtimeDetection;
      // The ProgressBar is only located here; its progress, range and visibility are left as the
      // layout sets them.
      ProgressBar pb3913RealtimeDetection = ViewBindings.findChildViewById(rootView, id);
      if (pb3913RealtimeDetection == null) {
        break missingId;
      }

      id = ViewIds.tv3913RealtimeWorkState;
      TextView tv3913RealtimeWorkState = ViewBindings.findChildViewById(rootView, id);
      if (tv3913RealtimeWorkState == null) {
        break missingId;
      }

      id = ViewIds.tv3913RealtimeWorkTime;
      TextView tv3913RealtimeWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (tv3913RealtimeWorkTime == null) {
        break missingId;
      }

      id = ViewIds.tv3913RealtimeWorkTimeTip;
      TextView tv3913RealtimeWorkTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tv3913RealtimeWorkTimeTip == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed, so the FrameLayout cast is the last check; a
      // root of another class throws ClassCastException.
      return new FragmentDevice3913RealtimeBinding((FrameLayout) rootView,
          binding_includeLayoutRealtimeToolbar, iv3913RealtimeDevicePic, iv3913RealtimeWorkStatus,
          pb3913RealtimeDetection, tv3913RealtimeWorkState, tv3913RealtimeWorkTime,
          tv3913RealtimeWorkTimeTip);
    }
    // id still holds the last ID tried, so the message names the first child missing in lookup
    // order, such as the toolbar include if it and the status icon are both absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
