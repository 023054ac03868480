/*
 * Binds the record screen: a linear root holding a back image, a TabLayout and a FrameLayout
 * container. bind finds the three views below the root in turn and returns them together, or
 * throws naming the first one missing.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.activity_device8626_record.
 */
public final class ActivityDevice8626RecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv8626RecordBack;

  @NonNull
  public final FrameLayout recordFragmentContainer;

  @NonNull
  public final TabLayout tb8626Record;

  /**
   * Private; bind is the only caller, and only after all three views are found.
   */
  private ActivityDevice8626RecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iv8626RecordBack,
      @NonNull FrameLayout recordFragmentContainer,
      @NonNull TabLayout tb8626Record) {
    this.rootView = rootView;
    this.iv8626RecordBack = iv8626RecordBack;
    this.recordFragmentContainer = recordFragmentContainer;
    this.tb8626Record = tb8626Record;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevice8626RecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevice8626RecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent only supplies layout params and receives the view
    // below when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_device8626_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevice8626RecordBinding bind(@NonNull View rootView) {
    int id;
    // The block exits by break on the first failed lookup, with id still holding that view's id.
    missingId: {
      id = ViewIds.iv8626RecordBack;
      ImageView iv8626RecordBack = ViewBindings.findChildViewById(rootView, id);
      if (iv8626RecordBack == null) {
        break missingId;
      }

      id = ViewIds.recordFragmentContainer;
      FrameLayout recordFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordFragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.tb8626Record;
      // TabLayout is the Material Components widget; a view with this id of another type fails in
      // the lookup's cast.
      TabLayout tb8626Record = ViewBindings.findChildViewById(rootView, id);
      if (tb8626Record == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout.
      return new ActivityDevice8626RecordBinding((LinearLayout) rootView, iv8626RecordBack, recordFragmentContainer, tb8626Record);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
