/*
 * Binds the text-input dialog layout to typed fields for its edit field, bottom row, cancel and
 * confirm texts, title and divider view. The inflate overloads create the tree and pass it to
 * bind, which can also take a tree inflated elsewhere. bind checks the six ids in order and builds
 * a binding only when all exist, so each public field is non-null afterwards.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Instances come only from bind through the private constructor, after all six children have been
 * found.
 */
public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etDialogInputInput;

  @NonNull
  public final LinearLayout llDialogBottomLayout;

  @NonNull
  public final TextView tvDialogInputCancel;

  @NonNull
  public final TextView tvDialogInputConfirm;

  @NonNull
  public final TextView tvDialogInputTitle;

  @NonNull
  public final View vDialogInputLine;

  private DialogInputBinding(@NonNull FrameLayout rootView, @NonNull EditText etDialogInputInput,
      @NonNull LinearLayout llDialogBottomLayout, @NonNull TextView tvDialogInputCancel,
      @NonNull TextView tvDialogInputConfirm, @NonNull TextView tvDialogInputTitle,
      @NonNull View vDialogInputLine) {
    this.rootView = rootView;
    this.etDialogInputInput = etDialogInputInput;
    this.llDialogBottomLayout = llDialogBottomLayout;
    this.tvDialogInputCancel = tvDialogInputCancel;
    this.tvDialogInputConfirm = tvDialogInputConfirm;
    this.tvDialogInputTitle = tvDialogInputTitle;
    this.vDialogInputLine = vDialogInputLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater produce its layout params, while attach is forced off
    // and done by hand below.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    // When the flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labelled block with id still set to the missing view's
    // id.
    missingId: {
      id = ViewIds.etDialogInputInput;
      EditText etDialogInputInput = ViewBindings.findChildViewById(rootView, id);
      if (etDialogInputInput == null) {
        break missingId;
      }

      id = ViewIds.llDialogBottomLayout;
      LinearLayout llDialogBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBottomLayout == null) {
        break missingId;
      }

      id = ViewIds.tvDialogInputCancel;
      TextView tvDialogInputCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogInputCancel == null) {
        break missingId;
      }

      id = ViewIds.tvDialogInputConfirm;
      TextView tvDialogInputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogInputConfirm == null) {
        break missingId;
      }

      id = ViewIds.tvDialogInputTitle;
      TextView tvDialogInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogInputTitle == null) {
        break missingId;
      }

      id = ViewIds.vDialogInputLine;
      View vDialogInputLine = ViewBindings.findChildViewById(rootView, id);
      if (vDialogInputLine == null) {
        break missingId;
      }

      // The cast happens after all six lookups succeed, so a root that is not a FrameLayout throws
      // ClassCastException only at this point.
      return new DialogInputBinding((FrameLayout) rootView, etDialogInputInput,
          llDialogBottomLayout, tvDialogInputCancel, tvDialogInputConfirm, tvDialogInputTitle,
          vDialogInputLine);
    }
    // If the bottom layout is missing, id equals ViewIds.llDialogBottomLayout, its resource name
    // goes into the message, and the four later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
