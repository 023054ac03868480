/*
 * Binds a layout whose LinearLayout root holds two FrameLayouts, flStartTime and flEndTime.
 * inflate feeds the layout root to bind, which checks for both and throws a NullPointerException
 * with the first missing ID.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

public final class PickerviewStartEndTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flEndTime;

  @NonNull
  public final FrameLayout flStartTime;

  private PickerviewStartEndTimeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flEndTime, @NonNull FrameLayout flStartTime) {
    this.rootView = rootView;
    // The constructor only stores references, and bind is its only caller and runs all the checks.
    this.flEndTime = flEndTime;
    this.flStartTime = flStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerviewStartEndTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerviewStartEndTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the layout root, not the parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.pickerview_start_end_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerviewStartEndTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // flEndTime is checked before flStartTime, so when both are missing the error names
      // flEndTime.
      id = ViewIds.flEndTime;
      FrameLayout flEndTime = ViewBindings.findChildViewById(rootView, id);
      if (flEndTime == null) {
        break missingId;
      }

      id = ViewIds.flStartTime;
      FrameLayout flStartTime = ViewBindings.findChildViewById(rootView, id);
      if (flStartTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new PickerviewStartEndTimeBinding((LinearLayout) rootView, flEndTime, flStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
