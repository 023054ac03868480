/*
 * Binds the dialog_toast layout, exposing an icon ImageView and a message TextView under a
 * LinearLayout root. The inflate overloads inflate the layout, attach it only when asked, and then
 * call bind. bind looks up both views in order, throws NullPointerException naming the first
 * missing one, and otherwise builds the binding.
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
 * Binding for R.layout.dialog_toast: an icon and a message under a LinearLayout root.
 */
public final class DialogToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogToastIcon;

  @NonNull
  public final TextView tvDialogToastMessage;

  /**
   * Reached only from bind, once both views are non-null.
   */
  private DialogToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDialogToastIcon,
      @NonNull TextView tvDialogToastMessage) {
    this.rootView = rootView;
    this.ivDialogToastIcon = ivDialogToastIcon;
    this.tvDialogToastMessage = tvDialogToastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the check below, so bind
    // receives this layout's root.
    View root = inflater.inflate(R.layout.dialog_toast, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToastBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so the exception can name the view that was not found.
    int id;
    missingId: {
      id = ViewIds.ivDialogToastIcon;
      ImageView ivDialogToastIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogToastIcon == null) {
        break missingId;
      }

      id = ViewIds.tvDialogToastMessage;
      TextView tvDialogToastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogToastMessage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, after both
      // children are found.
      return new DialogToastBinding((LinearLayout) rootView, ivDialogToastIcon,
          tvDialogToastMessage);
    }
    // The resource name is added to the message so the missing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
