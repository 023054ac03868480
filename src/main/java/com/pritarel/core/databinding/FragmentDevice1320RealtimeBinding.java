/*
 * Inflates or wraps R.layout.fragment_device1320_realtime and exposes an ImageView, a plain View
 * and a TextView found under three ViewIds constants. The inflate overloads feed the inflated root
 * to bind. bind checks the three children in order and either calls the private constructor or
 * throws NullPointerException with the first absent id's resource name.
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
 * Typed handle to the views of fragmentDevice1320Realtime. It is built only by bind, so every field is non-null.
 */
public final class FragmentDevice1320RealtimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv1320RealtimeOperate;

  /**
   * Only View is required here, so any view class under ViewIds.operateButton satisfies bind, and
   * code needing a specific widget must cast it itself.
   */
  @NonNull
  public final View operateButton;

  @NonNull
  public final TextView tv1320RealtimeOperate;

  private FragmentDevice1320RealtimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv1320RealtimeOperate, @NonNull View operateButton, @NonNull TextView tv1320RealtimeOperate) {
    this.rootView = rootView;
    this.iv1320RealtimeOperate = iv1320RealtimeOperate;
    this.operateButton = operateButton;
    this.tv1320RealtimeOperate = tv1320RealtimeOperate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice1320RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice1320RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns this layout's root rather than the parent, which bind
    // requires; a non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_device1320_realtime, parent, false);
    // Passing true with a null parent throws NullPointerException at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice1320RealtimeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the constant just tried, so
    // the message below names exactly that view.
    missingId: {
      id = ViewIds.iv1320RealtimeOperate;
      ImageView iv1320RealtimeOperate = ViewBindings.findChildViewById(rootView, id);
      if (iv1320RealtimeOperate == null) {
        break missingId;
      }

      id = ViewIds.operateButton;
      View operateButton = ViewBindings.findChildViewById(rootView, id);
      if (operateButton == null) {
        break missingId;
      }

      id = ViewIds.tv1320RealtimeOperate;
      TextView tv1320RealtimeOperate = ViewBindings.findChildViewById(rootView, id);
      if (tv1320RealtimeOperate == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, otherwise ClassCastException follows
      // even though all three children were found.
      return new FragmentDevice1320RealtimeBinding((LinearLayout) rootView, iv1320RealtimeOperate, operateButton, tv1320RealtimeOperate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
