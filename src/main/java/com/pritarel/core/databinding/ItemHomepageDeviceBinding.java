/*
 * Wraps an inflated item_homepage_device layout: a CardView root plus four children found by id,
 * one of them an AppCompatCheckedTextView. inflate() produces the view tree and passes it to
 * bind(). bind() returns a binding only if all four lookups succeed, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Typed references to the views of R.layout.item_homepage_device, a card item. It has a checkable
 * select view alongside the picture, info and name views. All four are required.
 */
public final class ItemHomepageDeviceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatCheckedTextView ctvHomepageDeviceSelect;

  @NonNull
  public final ImageView ivHomepageDevicePic;

  @NonNull
  public final TextView tvHomepageDeviceInfo;

  @NonNull
  public final TextView tvHomepageDeviceName;

  /**
   * Private; bind() is the single caller and has checked every argument against null.
   */
  private ItemHomepageDeviceBinding(@NonNull CardView rootView,
      @NonNull AppCompatCheckedTextView ctvHomepageDeviceSelect,
      @NonNull ImageView ivHomepageDevicePic, @NonNull TextView tvHomepageDeviceInfo,
      @NonNull TextView tvHomepageDeviceName) {
    this.rootView = rootView;
    this.ctvHomepageDeviceSelect = ctvHomepageDeviceSelect;
    this.ivHomepageDevicePic = ivHomepageDevicePic;
    this.tvHomepageDeviceInfo = tvHomepageDeviceInfo;
    this.tvHomepageDeviceName = tvHomepageDeviceName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomepageDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomepageDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would hand back the parent, so the root is inflated
    // unattached and added by hand. parent must then be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_homepage_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomepageDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ctvHomepageDeviceSelect, ivHomepageDevicePic, tvHomepageDeviceInfo,
    // tvHomepageDeviceName. If the first two exist and tvHomepageDeviceInfo does not, id holds
    // that view's id at the break and the message names it.
    missingId: {
      id = ViewIds.ctvHomepageDeviceSelect;
      // findChildViewById returns the found view through an unchecked generic cast, so a view of
      // another class under this id fails with ClassCastException on assignment rather than
      // breaking out.
      AppCompatCheckedTextView ctvHomepageDeviceSelect = ViewBindings.findChildViewById(rootView, id);
      if (ctvHomepageDeviceSelect == null) {
        break missingId;
      }

      id = ViewIds.ivHomepageDevicePic;
      ImageView ivHomepageDevicePic = ViewBindings.findChildViewById(rootView, id);
      if (ivHomepageDevicePic == null) {
        break missingId;
      }

      id = ViewIds.tvHomepageDeviceInfo;
      TextView tvHomepageDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvHomepageDeviceInfo == null) {
        break missingId;
      }

      id = ViewIds.tvHomepageDeviceName;
      TextView tvHomepageDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomepageDeviceName == null) {
        break missingId;
      }

      return new ItemHomepageDeviceBinding((CardView) rootView, ctvHomepageDeviceSelect,
          ivHomepageDevicePic, tvHomepageDeviceInfo, tvHomepageDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
