/*
 * Wraps an inflated item_device_category_device layout: a CardView root and three children looked
 * up by id, one image view and two text views. The one-argument inflate() defers to the
 * three-argument one, which defers to bind(). bind() either returns a fully filled binding or
 * throws.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Typed references to the views of R.layout.item_device_category_device, a card item. All three
 * child views are required, so a layout lacking any of them fails at bind time rather than on
 * first use.
 */
public final class ItemDeviceCategoryDeviceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivDeviceCategoryDevicePic;

  @NonNull
  public final TextView tvDeviceCategoryDeviceName;

  @NonNull
  public final TextView tvDeviceCategoryDeviceType;

  /**
   * Reached only from bind(), so each argument is already a view found in the tree.
   */
  private ItemDeviceCategoryDeviceBinding(@NonNull CardView rootView,
      @NonNull ImageView ivDeviceCategoryDevicePic,
      @NonNull TextView tvDeviceCategoryDeviceName, @NonNull TextView tvDeviceCategoryDeviceType) {
    this.rootView = rootView;
    this.ivDeviceCategoryDevicePic = ivDeviceCategoryDevicePic;
    this.tvDeviceCategoryDeviceName = tvDeviceCategoryDeviceName;
    this.tvDeviceCategoryDeviceType = tvDeviceCategoryDeviceType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceCategoryDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have no container to resolve against, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceCategoryDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed: attaching during inflate would return the parent, not the CardView
    // that bind() casts. A true attachToParent adds the root afterwards and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_device_category_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceCategoryDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each check breaks out of this labeled block on null, so later lookups are skipped and id
    // still holds the one that failed.
    missingId: {
      id = ViewIds.ivDeviceCategoryDevicePic;
      ImageView ivDeviceCategoryDevicePic = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceCategoryDevicePic == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceCategoryDeviceName;
      TextView tvDeviceCategoryDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCategoryDeviceName == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceCategoryDeviceType;
      TextView tvDeviceCategoryDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCategoryDeviceType == null) {
        break missingId;
      }

      return new ItemDeviceCategoryDeviceBinding((CardView) rootView, ivDeviceCategoryDevicePic,
          tvDeviceCategoryDeviceName, tvDeviceCategoryDeviceType);
    }
    // getResourceName expands the integer id into its package:type/entry form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
