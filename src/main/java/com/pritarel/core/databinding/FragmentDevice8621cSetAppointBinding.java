/*
 * Wraps one inflated LinearLayout and exposes a back ImageView, three RelativeLayout rows and five
 * TextViews. inflate inflates the layout resource and calls bind. bind locates each child in field
 * order and calls the private constructor only after all nine are found. If any child is missing,
 * bind throws NullPointerException whose message carries the resource name of the first missing
 * child.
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
 * Binding for R.layout.fragment_device8621c_set_appoint: one pump appointment: open, close and repeat.
 */
public final class FragmentDevice8621cSetAppointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv8621cTimingSettingBack;

  @NonNull
  public final RelativeLayout rl8621cCloseTime;

  @NonNull
  public final RelativeLayout rl8621cOpenTime;

  @NonNull
  public final RelativeLayout rl8621cRepeatTime;

  @NonNull
  public final TextView tv8621cCloseTime;

  @NonNull
  public final TextView tv8621cOpenTime;

  @NonNull
  public final TextView tv8621cRepeatTime;

  @NonNull
  public final TextView tv8621cTimeDelete;

  @NonNull
  public final TextView tv8621cTimingSettingSave;

  /**
   * Reached only from bind after every lookup succeeded, which is why all parameters are non-null.
   */
  private FragmentDevice8621cSetAppointBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv8621cTimingSettingBack, @NonNull RelativeLayout rl8621cCloseTime, @NonNull RelativeLayout rl8621cOpenTime, @NonNull RelativeLayout rl8621cRepeatTime, @NonNull TextView tv8621cCloseTime, @NonNull TextView tv8621cOpenTime, @NonNull TextView tv8621cRepeatTime, @NonNull TextView tv8621cTimeDelete, @NonNull TextView tv8621cTimingSettingSave) {
    this.rootView = rootView;
    this.iv8621cTimingSettingBack = iv8621cTimingSettingBack;
    this.rl8621cCloseTime = rl8621cCloseTime;
    this.rl8621cOpenTime = rl8621cOpenTime;
    this.rl8621cRepeatTime = rl8621cRepeatTime;
    this.tv8621cCloseTime = tv8621cCloseTime;
    this.tv8621cOpenTime = tv8621cOpenTime;
    this.tv8621cRepeatTime = tv8621cRepeatTime;
    this.tv8621cTimeDelete = tv8621cTimeDelete;
    this.tv8621cTimingSettingSave = tv8621cTimingSettingSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8621cSetAppointBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8621cSetAppointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the layout's root. Attaching to the
    // parent, when asked for, is done separately below.
    View root = inflater.inflate(R.layout.fragment_device8621c_set_appoint, parent, false);
    // When the flag is true the parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8621cSetAppointBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null leaves this labeled block at once; id keeps the id of that
    // lookup for the message below.
    missingId: {
      // Checks happen in field order, so the reported view is the earliest missing one. With
      // rl8621cOpenTime and tv8621cTimeDelete both absent, the error names rl8621cOpenTime.
      id = ViewIds.iv8621cTimingSettingBack;
      ImageView iv8621cTimingSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (iv8621cTimingSettingBack == null) {
        break missingId;
      }

      id = ViewIds.rl8621cCloseTime;
      RelativeLayout rl8621cCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (rl8621cCloseTime == null) {
        break missingId;
      }

      id = ViewIds.rl8621cOpenTime;
      RelativeLayout rl8621cOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (rl8621cOpenTime == null) {
        break missingId;
      }

      id = ViewIds.rl8621cRepeatTime;
      RelativeLayout rl8621cRepeatTime = ViewBindings.findChildViewById(rootView, id);
      if (rl8621cRepeatTime == null) {
        break missingId;
      }

      id = ViewIds.tv8621cCloseTime;
      TextView tv8621cCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cCloseTime == null) {
        break missingId;
      }

      id = ViewIds.tv8621cOpenTime;
      TextView tv8621cOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cOpenTime == null) {
        break missingId;
      }

      id = ViewIds.tv8621cRepeatTime;
      TextView tv8621cRepeatTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cRepeatTime == null) {
        break missingId;
      }

      id = ViewIds.tv8621cTimeDelete;
      TextView tv8621cTimeDelete = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cTimeDelete == null) {
        break missingId;
      }

      id = ViewIds.tv8621cTimingSettingSave;
      TextView tv8621cTimingSettingSave = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cTimingSettingSave == null) {
        break missingId;
      }

      // The cast ties this binding to a LinearLayout root; a different root class throws
      // ClassCastException.
      return new FragmentDevice8621cSetAppointBinding((LinearLayout) rootView, iv8621cTimingSettingBack, rl8621cCloseTime, rl8621cOpenTime, rl8621cRepeatTime, tv8621cCloseTime, tv8621cOpenTime, tv8621cRepeatTime, tv8621cTimeDelete, tv8621cTimingSettingSave);
    }
    // getResourceName converts the stored id into its package:type/entry form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
