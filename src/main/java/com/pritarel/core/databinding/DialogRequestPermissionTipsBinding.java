/*
 * Binds the dialog_request_permission_tips layout, turning its tree into typed fields: an image, a
 * bottom LinearLayout, six TextViews and a divider View under a FrameLayout root. The inflate
 * overloads inflate the layout, attach it only when asked, and pass the root to bind. bind runs
 * nine lookups in the same order as the constructor's parameters and stops at the first absent
 * view. It then throws NullPointerException carrying that view's resource name. An instance exists
 * only when all nine lookups succeed.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binding for R.layout.dialog_request_permission_tips: nine required child views under a FrameLayout
 * root. A view exists in this class only if bind looks it up and passes it to the constructor in
 * the same position.
 */
public final class DialogRequestPermissionTipsBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. The cast in bind fixes its type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDialogRequestPermissionTipsPic;

  @NonNull
  public final LinearLayout llDialogBottomLayout;

  @NonNull
  public final TextView tvDialogRequestPermissionTips;

  @NonNull
  public final TextView tvDialogRequestPermissionTipsCancel;

  @NonNull
  public final TextView tvDialogRequestPermissionTipsConfirm;

  @NonNull
  public final TextView tvDialogRequestPermissionTipsLink;

  @NonNull
  public final TextView tvDialogRequestPermissionTipsMore;

  @NonNull
  public final TextView tvDialogRequestPermissionTipsMsg;

  @NonNull
  public final View vDialogRequestPermissionTipsLine;

  /**
   * Private, with nine view parameters in the same order as the lookups in bind. Several share the
   * TextView type, so swapping two arguments would still compile but would wire the wrong text
   * views.
   */
  private DialogRequestPermissionTipsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDialogRequestPermissionTipsPic,
      @NonNull LinearLayout llDialogBottomLayout,
      @NonNull TextView tvDialogRequestPermissionTips,
      @NonNull TextView tvDialogRequestPermissionTipsCancel,
      @NonNull TextView tvDialogRequestPermissionTipsConfirm,
      @NonNull TextView tvDialogRequestPermissionTipsLink,
      @NonNull TextView tvDialogRequestPermissionTipsMore,
      @NonNull TextView tvDialogRequestPermissionTipsMsg,
      @NonNull View vDialogRequestPermissionTipsLine) {
    this.rootView = rootView;
    this.ivDialogRequestPermissionTipsPic = ivDialogRequestPermissionTipsPic;
    this.llDialogBottomLayout = llDialogBottomLayout;
    this.tvDialogRequestPermissionTips = tvDialogRequestPermissionTips;
    this.tvDialogRequestPermissionTipsCancel = tvDialogRequestPermissionTipsCancel;
    this.tvDialogRequestPermissionTipsConfirm = tvDialogRequestPermissionTipsConfirm;
    this.tvDialogRequestPermissionTipsLink = tvDialogRequestPermissionTipsLink;
    this.tvDialogRequestPermissionTipsMore = tvDialogRequestPermissionTipsMore;
    this.tvDialogRequestPermissionTipsMsg = tvDialogRequestPermissionTipsMsg;
    this.vDialogRequestPermissionTipsLine = vDialogRequestPermissionTipsLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestPermissionTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the tree stays detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestPermissionTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the check below. Passing parent still lets the inflater
    // size the root's layout params from it.
    View root = inflater.inflate(R.layout.dialog_request_permission_tips, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. Otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws even when the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogRequestPermissionTipsBinding bind(@NonNull View rootView) {
    // Updated before each lookup. When a lookup returns null, id still holds the id of that view.
    int id;
    // break missingId skips the remaining lookups and the constructor call, and jumps straight to
    // the error path after the block.
    missingId: {
      id = ViewIds.ivDialogRequestPermissionTipsPic;
      // The result of findChildViewById is cast to ImageView on assignment. A view of a different
      // class under this id throws ClassCastException rather than the missing-view exception.
      ImageView ivDialogRequestPermissionTipsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogRequestPermissionTipsPic == null) {
        break missingId;
      }

      id = ViewIds.llDialogBottomLayout;
      // The same llDialogBottomLayout id is also looked up by DialogMessageBinding. Each binding
      // searches only its own root, so the two do not clash.
      LinearLayout llDialogBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBottomLayout == null) {
        break missingId;
      }

      id = ViewIds.tvDialogRequestPermissionTips;
      TextView tvDialogRequestPermissionTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRequestPermissionTips == null) {
        break missingId;
      }

      id = ViewIds.tvDialogRequestPermissionTipsCancel;
      TextView tvDialogRequestPermissionTipsCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRequestPermissionTipsCancel == null) {
        break missingId;
      }

      id = ViewIds.tvDialogRequestPermissionTipsConfirm;
      TextView tvDialogRequestPermissionTipsConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRequestPermissionTipsConfirm == null) {
        break missingId;
      }

      id = ViewIds.tvDialogRequestPermissionTipsLink;
      TextView tvDialogRequestPermissionTipsLink = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRequestPermissionTipsLink == null) {
        break missingId;
      }

      id = ViewIds.tvDialogRequestPermissionTipsMore;
      TextView tvDialogRequestPermissionTipsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRequestPermissionTipsMore == null) {
        break missingId;
      }

      id = ViewIds.tvDialogRequestPermissionTipsMsg;
      TextView tvDialogRequestPermissionTipsMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRequestPermissionTipsMsg == null) {
        break missingId;
      }

      id = ViewIds.vDialogRequestPermissionTipsLine;
      // The divider is typed as a plain View, so any view class under this id satisfies the
      // lookup.
      View vDialogRequestPermissionTipsLine = ViewBindings.findChildViewById(rootView, id);
      if (vDialogRequestPermissionTipsLine == null) {
        break missingId;
      }

      // Reached only after all nine lookups have succeeded. The root is cast only now, so a
      // non-FrameLayout root throws ClassCastException after the children are found.
      return new DialogRequestPermissionTipsBinding((FrameLayout) rootView,
          ivDialogRequestPermissionTipsPic, llDialogBottomLayout, tvDialogRequestPermissionTips,
          tvDialogRequestPermissionTipsCancel, tvDialogRequestPermissionTipsConfirm,
          tvDialogRequestPermissionTipsLink, tvDialogRequestPermissionTipsMore,
          tvDialogRequestPermissionTipsMsg, vDialogRequestPermissionTipsLine);
    }
    // For example, if the Link text is missing but the six views before it exist, id here is
    // tvDialogRequestPermissionTipsLink and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
