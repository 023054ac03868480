/*
 * Wraps an inflated item_device_category layout in typed fields: the root itself and two children
 * found by id. inflate() builds the view tree and bind() checks it, throwing a
 * NullPointerException that names the first child id not found.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Typed references to the views of R.layout.item_device_category. The root doubles as
 * rlDeviceCategory, so both fields point at the same RelativeLayout.
 */
public final class ItemDeviceCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlDeviceCategory;

  @NonNull
  public final TextView tvDeviceCategoryName;

  @NonNull
  public final View vDeviceCategorySelected;

  /**
   * Only bind() calls this, passing the same RelativeLayout as both rootView and rlDeviceCategory.
   */
  private ItemDeviceCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlDeviceCategory, @NonNull TextView tvDeviceCategoryName,
      @NonNull View vDeviceCategorySelected) {
    this.rootView = rootView;
    this.rlDeviceCategory = rlDeviceCategory;
    this.tvDeviceCategoryName = tvDeviceCategoryName;
    this.vDeviceCategorySelected = vDeviceCategorySelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not the parent, is returned for bind().
    // Attaching is done by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by cast rather than by lookup, because ViewBindings.findChildViewById skips the view
      // it is given and would never find the root. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rlDeviceCategory = (RelativeLayout) rootView;

      id = ViewIds.tvDeviceCategoryName;
      TextView tvDeviceCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCategoryName == null) {
        break missingId;
      }

      // Reassigning id before each lookup lets the code after the block name the view that was
      // missing.
      id = ViewIds.vDeviceCategorySelected;
      View vDeviceCategorySelected = ViewBindings.findChildViewById(rootView, id);
      if (vDeviceCategorySelected == null) {
        break missingId;
      }

      return new ItemDeviceCategoryBinding((RelativeLayout) rootView, rlDeviceCategory,
          tvDeviceCategoryName, vDeviceCategorySelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
