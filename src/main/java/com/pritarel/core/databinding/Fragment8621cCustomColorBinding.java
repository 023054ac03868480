/*
 * Holds typed references to the views of the custom-colour layout, so a fragment can reach them
 * without doing its own lookups. Callers create it with one of the inflate methods, which inflate
 * the layout and hand the root to bind, or they call bind directly on a view tree that is already
 * inflated. bind resolves seven required children in a fixed order. It either builds the instance
 * or throws, naming the first id it could not find. After construction every field is final and is
 * never reassigned.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.google.android.material.tabs.TabLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment8621c_custom_color: custom colour pages, their colours, pattern speed and brightness.
 */
public final class Fragment8621cCustomColorBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to LinearLayout, so this is only
   * set when the layout's top element is one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so callers get only View methods from it, whatever concrete widget the
   * layout uses.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final ColorSeekView csv8621cCColorBrightness;

  @NonNull
  public final ColorSeekView csv8621cCColorSpeed;

  @NonNull
  public final RecyclerView rvCustomColor;

  @NonNull
  public final TabLayout tbCustomColor;

  @NonNull
  public final TextView tv8621cCColorBrightness;

  @NonNull
  public final TextView tv8621cCColorSpeed;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null.
   */
  private Fragment8621cCustomColorBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull ColorSeekView csv8621cCColorBrightness, @NonNull ColorSeekView csv8621cCColorSpeed, @NonNull RecyclerView rvCustomColor, @NonNull TabLayout tbCustomColor, @NonNull TextView tv8621cCColorBrightness, @NonNull TextView tv8621cCColorSpeed) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.csv8621cCColorBrightness = csv8621cCColorBrightness;
    this.csv8621cCColorSpeed = csv8621cCColorSpeed;
    this.rvCustomColor = rvCustomColor;
    this.tbCustomColor = tbCustomColor;
    this.tv8621cCColorBrightness = tv8621cCColorBrightness;
    this.tv8621cCColorSpeed = tv8621cCColorSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static Fragment8621cCustomColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment8621cCustomColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false, and attaching is done by hand below. This way bind always receives
    // the layout's own root rather than the parent that the inflater would return on attach.
    // parent is still passed so the inflater can build layout params for the root. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment8621c_custom_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment8621cCustomColorBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the id that failed.
    // Example: if backButton is found but csv8621cCColorBrightness is not, the block exits with id
    // = ViewIds.csv8621cCColorBrightness, and the remaining five lookups never run.
    missingId: {
      id = ViewIds.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.csv8621cCColorBrightness;
      ColorSeekView csv8621cCColorBrightness = ViewBindings.findChildViewById(rootView, id);
      if (csv8621cCColorBrightness == null) {
        break missingId;
      }

      id = ViewIds.csv8621cCColorSpeed;
      ColorSeekView csv8621cCColorSpeed = ViewBindings.findChildViewById(rootView, id);
      if (csv8621cCColorSpeed == null) {
        break missingId;
      }

      id = ViewIds.rvCustomColor;
      RecyclerView rvCustomColor = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomColor == null) {
        break missingId;
      }

      id = ViewIds.tbCustomColor;
      TabLayout tbCustomColor = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomColor == null) {
        break missingId;
      }

      id = ViewIds.tv8621cCColorBrightness;
      TextView tv8621cCColorBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cCColorBrightness == null) {
        break missingId;
      }

      id = ViewIds.tv8621cCColorSpeed;
      TextView tv8621cCColorSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cCColorSpeed == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all seven
      // children were found.
      return new Fragment8621cCustomColorBinding((LinearLayout) rootView, backButton, csv8621cCColorBrightness, csv8621cCColorSpeed, rvCustomColor, tbCustomColor, tv8621cCColorBrightness, tv8621cCColorSpeed);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
