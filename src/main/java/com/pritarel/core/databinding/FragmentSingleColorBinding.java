/*
 * Builds a holder of typed references to the three child views of the fragment_single_color
 * layout, whose root is a ConstraintLayout. inflate inflates R.layout.fragment_single_color and
 * passes the result to bind. bind looks up the three ViewIds entries in order and, if one is
 * absent, throws with its resource name before any instance exists.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnorix.colorpickerdemo.colorpicker.view.MyColorPickerImageView;

import app.resources.ViewIds;
import com.pritarel.core.R;

public final class FragmentSingleColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSingleColorWhiteSwitch;

  /**
   * Typed as MyColorPickerImageView from the com.elnorix package; a view with this id but of
   * another class fails with a ClassCastException when bind assigns it.
   */
  @NonNull
  public final MyColorPickerImageView pikerImageViewDim;

  @NonNull
  public final TextView textViewBrightNessDim;

  private FragmentSingleColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSingleColorWhiteSwitch,
      @NonNull MyColorPickerImageView pikerImageViewDim,
      @NonNull TextView textViewBrightNessDim) {
    this.rootView = rootView;
    this.ivSingleColorWhiteSwitch = ivSingleColorWhiteSwitch;
    this.pikerImageViewDim = pikerImageViewDim;
    this.textViewBrightNessDim = textViewBrightNessDim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the parent only shapes the root's layout parameters;
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_single_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleColorBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // Order decides the message: with both pikerImageViewDim and textViewBrightNessDim absent,
      // id stops at ViewIds.pikerImageViewDim and only that name is reported.
      id = ViewIds.ivSingleColorWhiteSwitch;
      ImageView ivSingleColorWhiteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleColorWhiteSwitch == null) {
        break missingId;
      }

      id = ViewIds.pikerImageViewDim;
      MyColorPickerImageView pikerImageViewDim = ViewBindings.findChildViewById(rootView, id);
      if (pikerImageViewDim == null) {
        break missingId;
      }

      id = ViewIds.textViewBrightNessDim;
      TextView textViewBrightNessDim = ViewBindings.findChildViewById(rootView, id);
      if (textViewBrightNessDim == null) {
        break missingId;
      }

      // Casting requires the root given to bind to be a ConstraintLayout, which matches the type
      // that getRoot returns.
      return new FragmentSingleColorBinding((ConstraintLayout) rootView, ivSingleColorWhiteSwitch,
          pikerImageViewDim, textViewBrightNessDim);
    }
    // getResourceName converts the failing id into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
