/*
 * Binds the dialog_select_repetion layout, exposing its four buttons plus the root LinearLayout
 * under a second name. The inflate overloads inflate the layout, optionally attach it, and call
 * bind. bind looks up the four buttons in order, throws NullPointerException naming the first one
 * missing, and otherwise builds the binding with the root passed twice. That makes
 * dialogAddressRoot and getRoot return one and the same view.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.dialog_select_repetion. rootView and dialogAddressRoot refer to the same
 * LinearLayout instance.
 */
public final class DialogSelectRepetionBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as dialogAddressRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSelectRepetionCancel;

  @NonNull
  public final Button btSelectRepetionCustomize;

  @NonNull
  public final Button btSelectRepetionEveryDay;

  @NonNull
  public final Button btSelectRepetionOne;

  /**
   * Unlike the buttons, this field is not found by an id lookup. bind takes it from the root
   * itself.
   */
  @NonNull
  public final LinearLayout dialogAddressRoot;

  /**
   * Private, so the only instances are the ones bind builds once all four buttons are present.
   */
  private DialogSelectRepetionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btSelectRepetionCancel, @NonNull Button btSelectRepetionCustomize,
      @NonNull Button btSelectRepetionEveryDay, @NonNull Button btSelectRepetionOne,
      @NonNull LinearLayout dialogAddressRoot) {
    this.rootView = rootView;
    this.btSelectRepetionCancel = btSelectRepetionCancel;
    this.btSelectRepetionCustomize = btSelectRepetionCustomize;
    this.btSelectRepetionEveryDay = btSelectRepetionEveryDay;
    this.btSelectRepetionOne = btSelectRepetionOne;
    this.dialogAddressRoot = dialogAddressRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectRepetionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectRepetionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so the value it returns is the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_select_repetion, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectRepetionBinding bind(@NonNull View rootView) {
    // id holds the button id most recently tried, which is what the error path reports after a
    // break.
    int id;
    missingId: {
      id = ViewIds.btSelectRepetionCancel;
      Button btSelectRepetionCancel = ViewBindings.findChildViewById(rootView, id);
      if (btSelectRepetionCancel == null) {
        break missingId;
      }

      id = ViewIds.btSelectRepetionCustomize;
      Button btSelectRepetionCustomize = ViewBindings.findChildViewById(rootView, id);
      if (btSelectRepetionCustomize == null) {
        break missingId;
      }

      id = ViewIds.btSelectRepetionEveryDay;
      Button btSelectRepetionEveryDay = ViewBindings.findChildViewById(rootView, id);
      if (btSelectRepetionEveryDay == null) {
        break missingId;
      }

      id = ViewIds.btSelectRepetionOne;
      Button btSelectRepetionOne = ViewBindings.findChildViewById(rootView, id);
      if (btSelectRepetionOne == null) {
        break missingId;
      }

      // The root layout itself is also exposed as dialogAddressRoot
      LinearLayout dialogAddressRoot = (LinearLayout) rootView;

      // rootView is cast a second time, giving the same instance that dialogAddressRoot already
      // holds. A non-LinearLayout root has already thrown ClassCastException at the earlier cast,
      // after the four buttons were found.
      return new DialogSelectRepetionBinding((LinearLayout) rootView, btSelectRepetionCancel,
          btSelectRepetionCustomize, btSelectRepetionEveryDay, btSelectRepetionOne,
          dialogAddressRoot);
    }
    // Only the button lookups can break out to here. The root alias cannot trigger this path,
    // because it involves no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
