/*
 * Wraps an inflated item_ble_search_device layout in typed fields for its root and three children.
 * Both inflate overloads end in bind(), which looks up each child by id under the root and throws
 * a NullPointerException naming the first id it cannot find.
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
 * Typed references to the views of R.layout.item_ble_search_device. bind() returns only when all
 * three child views are found, so none of these fields is ever null.
 */
public final class ItemBleSearchDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBleSearchDevicePic;

  @NonNull
  public final TextView tvBleSearchDeviceName;

  @NonNull
  public final TextView tvBleSearchDeviceType;

  /**
   * Private, so instances come only from bind(), after every lookup has succeeded.
   */
  private ItemBleSearchDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBleSearchDevicePic, @NonNull TextView tvBleSearchDeviceName,
      @NonNull TextView tvBleSearchDeviceType) {
    this.rootView = rootView;
    this.ivBleSearchDevicePic = ivBleSearchDevicePic;
    this.tvBleSearchDeviceName = tvBleSearchDeviceName;
    this.tvBleSearchDeviceType = tvBleSearchDeviceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleSearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleSearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, because attaching would make inflate return the
    // parent instead of the layout root that bind() needs. The parent still supplies layout
    // params. When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_ble_search_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleSearchDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so a break leaves the missing one in it
    // for the message below.
    missingId: {
      id = ViewIds.ivBleSearchDevicePic;
      ImageView ivBleSearchDevicePic = ViewBindings.findChildViewById(rootView, id);
      if (ivBleSearchDevicePic == null) {
        break missingId;
      }

      id = ViewIds.tvBleSearchDeviceName;
      TextView tvBleSearchDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvBleSearchDeviceName == null) {
        break missingId;
      }

      id = ViewIds.tvBleSearchDeviceType;
      TextView tvBleSearchDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvBleSearchDeviceType == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemBleSearchDeviceBinding((LinearLayout) rootView, ivBleSearchDevicePic,
          tvBleSearchDeviceName, tvBleSearchDeviceType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
