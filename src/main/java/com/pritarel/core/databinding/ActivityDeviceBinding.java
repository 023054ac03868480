/*
 * Holds typed references to the views of the activity_device layout, so callers need no id lookups
 * of their own. Both inflate overloads build the view tree from that layout and pass it to bind.
 * bind resolves each required view by id in a fixed order. It either returns a binding with every
 * field filled or throws, naming the first view it could not find. getRoot returns the top
 * FrameLayout, which is also stored as flTopLayout. Instances cannot be changed after construction
 * and can only be obtained through inflate or bind.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;
public final class ActivityDeviceBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind gets it by casting the view it was given,
   * so that view must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flDevice;

  /**
   * Same object as rootView: bind takes it from the root itself rather than from an id lookup, so
   * flTopLayout == getRoot() for every instance.
   */
  @NonNull
  public final FrameLayout flTopLayout;

  @NonNull
  public final ImageView ivDeviceBottomBarRealtime;

  @NonNull
  public final ImageView ivDeviceBottomBarRecord;

  @NonNull
  public final ImageView ivDeviceBottomBarSetting;

  @NonNull
  public final LinearLayout llDeviceBottomBar;

  @NonNull
  public final RelativeLayout rlDeviceBottomBarRealtime;

  @NonNull
  public final RelativeLayout rlDeviceBottomBarRecord;

  @NonNull
  public final RelativeLayout rlDeviceBottomBarSetting;

  @NonNull
  public final TextView tvDeviceBottomBarRealtime;

  @NonNull
  public final TextView tvDeviceBottomBarRecord;

  @NonNull
  public final TextView tvDeviceBottomBarSetting;

  /**
   * Private so that every instance comes from bind, which has already checked each looked-up view
   * against null.
   */
  private ActivityDeviceBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flDevice,
      @NonNull FrameLayout flTopLayout, @NonNull ImageView ivDeviceBottomBarRealtime,
      @NonNull ImageView ivDeviceBottomBarRecord, @NonNull ImageView ivDeviceBottomBarSetting,
      @NonNull LinearLayout llDeviceBottomBar, @NonNull RelativeLayout rlDeviceBottomBarRealtime,
      @NonNull RelativeLayout rlDeviceBottomBarRecord,
      @NonNull RelativeLayout rlDeviceBottomBarSetting, @NonNull TextView tvDeviceBottomBarRealtime,
      @NonNull TextView tvDeviceBottomBarRecord, @NonNull TextView tvDeviceBottomBarSetting) {
    this.rootView = rootView;
    this.flDevice = flDevice;
    this.flTopLayout = flTopLayout;
    this.ivDeviceBottomBarRealtime = ivDeviceBottomBarRealtime;
    this.ivDeviceBottomBarRecord = ivDeviceBottomBarRecord;
    this.ivDeviceBottomBarSetting = ivDeviceBottomBarSetting;
    this.llDeviceBottomBar = llDeviceBottomBar;
    this.rlDeviceBottomBarRealtime = rlDeviceBottomBarRealtime;
    this.rlDeviceBottomBarRecord = rlDeviceBottomBarRecord;
    this.rlDeviceBottomBarSetting = rlDeviceBottomBarSetting;
    this.tvDeviceBottomBarRealtime = tvDeviceBottomBarRealtime;
    this.tvDeviceBottomBarRecord = tvDeviceBottomBarRecord;
    this.tvDeviceBottomBarSetting = tvDeviceBottomBarSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Form without a parent: the root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToParent to false lets the inflater build layout params
    // suited to parent without adding the view. The add happens below, and only on request. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break out of the block it is the id of the
    // view that was not found.
    int id;
    // Each lookup that returns null breaks out of this labeled block to the error path after it;
    // reaching the return means all eleven lookups succeeded.
    missingId: {
      id = ViewIds.flDevice;
      FrameLayout flDevice = ViewBindings.findChildViewById(rootView, id);
      if (flDevice == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as the top layout, so this line cannot trigger the
      // missing-view error, but it throws ClassCastException if the root is another view type.
      FrameLayout flTopLayout = (FrameLayout) rootView;

      id = ViewIds.ivDeviceBottomBarRealtime;
      ImageView ivDeviceBottomBarRealtime = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceBottomBarRealtime == null) {
        break missingId;
      }

      id = ViewIds.ivDeviceBottomBarRecord;
      ImageView ivDeviceBottomBarRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceBottomBarRecord == null) {
        break missingId;
      }

      id = ViewIds.ivDeviceBottomBarSetting;
      ImageView ivDeviceBottomBarSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceBottomBarSetting == null) {
        break missingId;
      }

      id = ViewIds.llDeviceBottomBar;
      LinearLayout llDeviceBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceBottomBar == null) {
        break missingId;
      }

      id = ViewIds.rlDeviceBottomBarRealtime;
      RelativeLayout rlDeviceBottomBarRealtime = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceBottomBarRealtime == null) {
        break missingId;
      }

      id = ViewIds.rlDeviceBottomBarRecord;
      RelativeLayout rlDeviceBottomBarRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceBottomBarRecord == null) {
        break missingId;
      }

      id = ViewIds.rlDeviceBottomBarSetting;
      RelativeLayout rlDeviceBottomBarSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceBottomBarSetting == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceBottomBarRealtime;
      TextView tvDeviceBottomBarRealtime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBottomBarRealtime == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceBottomBarRecord;
      TextView tvDeviceBottomBarRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBottomBarRecord == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceBottomBarSetting;
      TextView tvDeviceBottomBarSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBottomBarSetting == null) {
        break missingId;
      }

      return new ActivityDeviceBinding((FrameLayout) rootView, flDevice, flTopLayout,
          ivDeviceBottomBarRealtime, ivDeviceBottomBarRecord, ivDeviceBottomBarSetting,
          llDeviceBottomBar, rlDeviceBottomBarRealtime, rlDeviceBottomBarRecord,
          rlDeviceBottomBarSetting, tvDeviceBottomBarRealtime, tvDeviceBottomBarRecord,
          tvDeviceBottomBarSetting);
    }
    // Example: if ivDeviceBottomBarRecord is absent, the block exits right after its lookup with
    // id still set to ViewIds.ivDeviceBottomBarRecord. getResourceName turns that id into a
    // package:type/entry name for the message, and the views found before it are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning a half-filled binding, so
    // callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
