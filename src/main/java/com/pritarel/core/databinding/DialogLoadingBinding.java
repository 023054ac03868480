/*
 * Wraps the view tree of the dialog_loading layout and exposes its LoadingView and message
 * TextView as typed fields. There are two ways in: the inflate overloads build the tree,
 * optionally attach it to a parent, and then hand it to bind, or a caller passes an existing tree
 * straight to bind. bind looks up both children in a fixed order and builds the binding only when
 * both are found.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.LoadingView;

import app.resources.ViewIds;

/**
 * Holds the views of R.layout.dialog_loading. Each field is set once, from a lookup in bind, and
 * never reassigned.
 */
public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView lvDialogLoading;

  @NonNull
  public final TextView tvDialogLoadingMessage;

  /**
   * Private, so bind is the only path to an instance and every field has passed its null check
   * first.
   */
  private DialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView lvDialogLoading, @NonNull TextView tvDialogLoadingMessage) {
    this.rootView = rootView;
    this.lvDialogLoading = lvDialogLoading;
    this.tvDialogLoadingMessage = tvDialogLoadingMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflater has no parent to take layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can use it when building the root's layout
    // params. Attaching is left to the check below, so that bind always gets back the root view
    // itself.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // After each lookup, id holds the id just tried. On a break it therefore names the first view
    // that was not found.
    int id;
    missingId: {
      id = ViewIds.lvDialogLoading;
      LoadingView lvDialogLoading = ViewBindings.findChildViewById(rootView, id);
      if (lvDialogLoading == null) {
        break missingId;
      }

      id = ViewIds.tvDialogLoadingMessage;
      TextView tvDialogLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLoadingMessage == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A non-LinearLayout root therefore
      // throws ClassCastException here, not the missing-view exception below.
      return new DialogLoadingBinding((LinearLayout) rootView, lvDialogLoading,
          tvDialogLoadingMessage);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
