/*
 * Binds the dialog_message layout: a title, a message, confirm and cancel texts, a bottom
 * LinearLayout and a divider View, all under a FrameLayout root. The inflate overloads build the
 * tree and then call bind. bind checks each of the six children in a fixed order and stops at the
 * first one that is absent. The instance is built only through bind, and only when every lookup
 * succeeds, so no public field is ever null.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.dialog_message. The root must be a FrameLayout. The cast runs only after
 * all six children are found, so a wrong root type surfaces as ClassCastException rather than a
 * missing-id error.
 */
public final class DialogMessageBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its type must match the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llDialogBottomLayout;

  @NonNull
  public final TextView tvDialogMessageCancel;

  @NonNull
  public final TextView tvDialogMessageConfirm;

  @NonNull
  public final TextView tvDialogMessageMessage;

  @NonNull
  public final TextView tvDialogMessageTitle;

  @NonNull
  public final View vDialogMessageLine;

  /**
   * Private, so bind alone decides the argument order. Any new view needs a matching lookup in
   * bind and a matching argument in the same position.
   */
  private DialogMessageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llDialogBottomLayout, @NonNull TextView tvDialogMessageCancel,
      @NonNull TextView tvDialogMessageConfirm, @NonNull TextView tvDialogMessageMessage,
      @NonNull TextView tvDialogMessageTitle, @NonNull View vDialogMessageLine) {
    this.rootView = rootView;
    this.llDialogBottomLayout = llDialogBottomLayout;
    this.tvDialogMessageCancel = tvDialogMessageCancel;
    this.tvDialogMessageConfirm = tvDialogMessageConfirm;
    this.tvDialogMessageMessage = tvDialogMessageMessage;
    this.tvDialogMessageTitle = tvDialogMessageTitle;
    this.vDialogMessageLine = vDialogMessageLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, and the attaching happens below.
    // This way inflate gets back the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    // When attachToParent is true with a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the error message can name the exact view that
    // failed.
    int id;
    missingId: {
      id = ViewIds.llDialogBottomLayout;
      // findChildViewById is generic, so the result is cast to LinearLayout on assignment. A view
      // of the wrong type under this id throws ClassCastException here instead of breaking out.
      LinearLayout llDialogBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBottomLayout == null) {
        break missingId;
      }

      id = ViewIds.tvDialogMessageCancel;
      TextView tvDialogMessageCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessageCancel == null) {
        break missingId;
      }

      id = ViewIds.tvDialogMessageConfirm;
      TextView tvDialogMessageConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessageConfirm == null) {
        break missingId;
      }

      id = ViewIds.tvDialogMessageMessage;
      TextView tvDialogMessageMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessageMessage == null) {
        break missingId;
      }

      id = ViewIds.tvDialogMessageTitle;
      TextView tvDialogMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessageTitle == null) {
        break missingId;
      }

      id = ViewIds.vDialogMessageLine;
      // Typed as a plain View, so any view class with this id is accepted.
      View vDialogMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (vDialogMessageLine == null) {
        break missingId;
      }

      // This point is reached only when none of the six lookups broke out of the block.
      return new DialogMessageBinding((FrameLayout) rootView, llDialogBottomLayout,
          tvDialogMessageCancel, tvDialogMessageConfirm, tvDialogMessageMessage,
          tvDialogMessageTitle, vDialogMessageLine);
    }
    // Every break lands here. For example, if the title is missing but the first four views exist,
    // id is tvDialogMessageTitle and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
