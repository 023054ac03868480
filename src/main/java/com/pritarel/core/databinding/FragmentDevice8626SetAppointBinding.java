/*
 * Binds the fragment_device8626_set_appoint layout to nine typed fields: a back image, three
 * RelativeLayout rows, a text per row with the same name suffix, and delete and save texts. Bind
 * is the single place where ids are resolved; both inflate overloads end there. The private
 * constructor receives only views that bind has already found. Lookups run in a fixed order and
 * the first missing id ends binding with an exception, so a returned object is always complete.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_device8626_set_appoint: one other-device appointment: open, close and repeat.
 */
public final class FragmentDevice8626SetAppointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv8626TimingSettingBack;

  /**
   * Each row has a TextView with the same suffix; the binding does not link the two, it only
   * stores both references.
   */
  @NonNull
  public final RelativeLayout rl8626CloseTime;

  @NonNull
  public final RelativeLayout rl8626OpenTime;

  @NonNull
  public final RelativeLayout rl8626RepeatTime;

  @NonNull
  public final TextView tv8626CloseTime;

  @NonNull
  public final TextView tv8626OpenTime;

  @NonNull
  public final TextView tv8626RepeatTime;

  @NonNull
  public final TextView tv8626TimeDelete;

  @NonNull
  public final TextView tv8626TimingSettingSave;

  /**
   * All ten arguments are stored as given; bind never calls this with a null view.
   */
  private FragmentDevice8626SetAppointBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv8626TimingSettingBack, @NonNull RelativeLayout rl8626CloseTime, @NonNull RelativeLayout rl8626OpenTime, @NonNull RelativeLayout rl8626RepeatTime, @NonNull TextView tv8626CloseTime, @NonNull TextView tv8626OpenTime, @NonNull TextView tv8626RepeatTime, @NonNull TextView tv8626TimeDelete, @NonNull TextView tv8626TimingSettingSave) {
    this.rootView = rootView;
    this.iv8626TimingSettingBack = iv8626TimingSettingBack;
    this.rl8626CloseTime = rl8626CloseTime;
    this.rl8626OpenTime = rl8626OpenTime;
    this.rl8626RepeatTime = rl8626RepeatTime;
    this.tv8626CloseTime = tv8626CloseTime;
    this.tv8626OpenTime = tv8626OpenTime;
    this.tv8626RepeatTime = tv8626RepeatTime;
    this.tv8626TimeDelete = tv8626TimeDelete;
    this.tv8626TimingSettingSave = tv8626TimingSettingSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8626SetAppointBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8626SetAppointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to resolve the root's layout attributes; the false flag
    // stops the inflater from adding the root itself.
    View root = inflater.inflate(R.layout.fragment_device8626_set_appoint, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8626SetAppointBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw after the block, with the failing id still in id.
    missingId: {
      id = ViewIds.iv8626TimingSettingBack;
      // The search covers rootView's descendants. A view with this id that is not an ImageView
      // throws ClassCastException on this assignment instead of taking the missing-view path.
      ImageView iv8626TimingSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (iv8626TimingSettingBack == null) {
        break missingId;
      }

      id = ViewIds.rl8626CloseTime;
      RelativeLayout rl8626CloseTime = ViewBindings.findChildViewById(rootView, id);
      if (rl8626CloseTime == null) {
        break missingId;
      }

      id = ViewIds.rl8626OpenTime;
      RelativeLayout rl8626OpenTime = ViewBindings.findChildViewById(rootView, id);
      if (rl8626OpenTime == null) {
        break missingId;
      }

      id = ViewIds.rl8626RepeatTime;
      RelativeLayout rl8626RepeatTime = ViewBindings.findChildViewById(rootView, id);
      if (rl8626RepeatTime == null) {
        break missingId;
      }

      id = ViewIds.tv8626CloseTime;
      TextView tv8626CloseTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8626CloseTime == null) {
        break missingId;
      }

      id = ViewIds.tv8626OpenTime;
      TextView tv8626OpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8626OpenTime == null) {
        break missingId;
      }

      id = ViewIds.tv8626RepeatTime;
      TextView tv8626RepeatTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8626RepeatTime == null) {
        break missingId;
      }

      id = ViewIds.tv8626TimeDelete;
      TextView tv8626TimeDelete = ViewBindings.findChildViewById(rootView, id);
      if (tv8626TimeDelete == null) {
        break missingId;
      }

      id = ViewIds.tv8626TimingSettingSave;
      TextView tv8626TimingSettingSave = ViewBindings.findChildViewById(rootView, id);
      if (tv8626TimingSettingSave == null) {
        break missingId;
      }

      // The root is cast last, after all children; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new FragmentDevice8626SetAppointBinding((LinearLayout) rootView, iv8626TimingSettingBack, rl8626CloseTime, rl8626OpenTime, rl8626RepeatTime, tv8626CloseTime, tv8626OpenTime, tv8626RepeatTime, tv8626TimeDelete, tv8626TimingSettingSave);
    }
    // Suppose tv8626TimeDelete is absent. The seven earlier lookups succeed, id is left at
    // ViewIds.tv8626TimeDelete, and the save text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
