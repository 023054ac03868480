/*
 * Gives typed access to the five child views of the water-warning dialog layout so callers need no
 * repeated lookups. Both inflate overloads end in bind, and callers holding an already inflated
 * tree can call bind directly. bind looks up every child by id in a fixed order and builds an
 * instance only when all five are found, so each public field is non-null once a binding is
 * returned.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * The constructor is private, so instances come only from bind, and the final fields keep the
 * binding tied to the same views for its whole life.
 */
public final class Dialog8613WaterWarnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button bt8613WaterWarn;

  @NonNull
  public final ImageView iv8613WaterWarnClose;

  @NonNull
  public final ImageView iv8613WaterWarnTip;

  @NonNull
  public final TextView tv8613WaterWarnMsg;

  @NonNull
  public final TextView tv8613WaterWarnName;

  private Dialog8613WaterWarnBinding(@NonNull FrameLayout rootView, @NonNull Button bt8613WaterWarn,
      @NonNull ImageView iv8613WaterWarnClose, @NonNull ImageView iv8613WaterWarnTip,
      @NonNull TextView tv8613WaterWarnMsg, @NonNull TextView tv8613WaterWarnName) {
    this.rootView = rootView;
    this.bt8613WaterWarn = bt8613WaterWarn;
    this.iv8613WaterWarnClose = iv8613WaterWarnClose;
    this.iv8613WaterWarnTip = iv8613WaterWarnTip;
    this.tv8613WaterWarnMsg = tv8613WaterWarnMsg;
    this.tv8613WaterWarnName = tv8613WaterWarnName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog8613WaterWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog8613WaterWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for that
    // parent without adding the view yet; attaching is done by the next step.
    View root = inflater.inflate(R.layout.dialog8613_water_warn, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog8613WaterWarnBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block past the return, and id still holds the
    // id that was not found.
    missingId: {
      id = ViewIds.bt8613WaterWarn;
      Button bt8613WaterWarn = ViewBindings.findChildViewById(rootView, id);
      if (bt8613WaterWarn == null) {
        break missingId;
      }

      id = ViewIds.iv8613WaterWarnClose;
      ImageView iv8613WaterWarnClose = ViewBindings.findChildViewById(rootView, id);
      if (iv8613WaterWarnClose == null) {
        break missingId;
      }

      id = ViewIds.iv8613WaterWarnTip;
      ImageView iv8613WaterWarnTip = ViewBindings.findChildViewById(rootView, id);
      if (iv8613WaterWarnTip == null) {
        break missingId;
      }

      id = ViewIds.tv8613WaterWarnMsg;
      TextView tv8613WaterWarnMsg = ViewBindings.findChildViewById(rootView, id);
      if (tv8613WaterWarnMsg == null) {
        break missingId;
      }

      id = ViewIds.tv8613WaterWarnName;
      TextView tv8613WaterWarnName = ViewBindings.findChildViewById(rootView, id);
      if (tv8613WaterWarnName == null) {
        break missingId;
      }

      // This cast runs only after all five lookups succeed; a root that is not a FrameLayout fails
      // here with ClassCastException.
      return new Dialog8613WaterWarnBinding((FrameLayout) rootView, bt8613WaterWarn,
          iv8613WaterWarnClose, iv8613WaterWarnTip, tv8613WaterWarnMsg, tv8613WaterWarnName);
    }
    // If the close icon is missing, id still equals ViewIds.iv8613WaterWarnClose, so the message
    // names that view and the later lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
