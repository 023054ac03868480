/*
 * Binds the dialog_tip_with_image layout, exposing a confirm button, an image and a tip text under
 * a ConstraintLayout root. The inflate overloads inflate the layout, attach it on request, and
 * call bind. bind checks the three children in order, throws NullPointerException naming the first
 * missing id, and otherwise builds the binding.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.dialog_tip_with_image. The root must be an androidx ConstraintLayout, not any
 * other ViewGroup, or the cast in bind throws.
 */
public final class DialogTipWithImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView tvTip;

  /**
   * Private. Every instance comes from bind, with all three views already checked for null.
   */
  private DialogTipWithImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ImageView ivTip, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivTip = ivTip;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching separately below means the inflater returns the root of this
    // layout rather than parent.
    View root = inflater.inflate(R.layout.dialog_tip_with_image, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipWithImageBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = ViewIds.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ViewIds.ivTip;
      // The assignment casts the found view to ImageView, so a different view class with this id
      // throws ClassCastException.
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = ViewIds.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups have succeeded.
      return new DialogTipWithImageBinding((ConstraintLayout) rootView, btnConfirm, ivTip, tvTip);
    }
    // For example, with the button and the image present but tvTip absent, the message names the
    // resource for tvTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
