/*
 * Wraps the colour-temperature layout's five required views in one object: two ColorSeekViews, a
 * CircleColorView and two TextViews. inflate creates the tree and passes its root to bind. bind
 * resolves the children in order and either constructs the binding or throws for the first missing
 * id.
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

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.core.R;
import com.pritarel.core.view.CircleColorView;

import app.resources.ViewIds;

/**
 * Binding for R.layout.fragment_cct: a colour temperature slider, its colour circle and a brightness slider.
 */
public final class FragmentCctBinding implements ViewBinding {
  /**
   * The bound root. The cast in bind guarantees it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorSeekView bWSvTemp;

  @NonNull
  public final ColorSeekView csvCctBrightness;

  /**
   * Typed as CircleColorView, so the view under ViewIds.tcvOrange must be that class or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final CircleColorView tcvOrange;

  @NonNull
  public final TextView tvCctBrightness;

  @NonNull
  public final TextView tvCctValue;

  private FragmentCctBinding(@NonNull LinearLayout rootView, @NonNull ColorSeekView bWSvTemp, @NonNull ColorSeekView csvCctBrightness, @NonNull CircleColorView tcvOrange, @NonNull TextView tvCctBrightness, @NonNull TextView tvCctValue) {
    this.rootView = rootView;
    this.bWSvTemp = bWSvTemp;
    this.csvCctBrightness = csvCctBrightness;
    this.tcvOrange = tcvOrange;
    this.tvCctBrightness = tvCctBrightness;
    this.tvCctValue = tvCctValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The optional addView below is the only place the root joins
    // parent, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_cct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCctBinding bind(@NonNull View rootView) {
    int id;
    // The id assigned just before a failing lookup survives the break. So if bWSvTemp resolves but
    // csvCctBrightness does not, the message names ViewIds.csvCctBrightness, and the other three
    // views are never searched.
    missingId: {
      id = ViewIds.bWSvTemp;
      ColorSeekView bWSvTemp = ViewBindings.findChildViewById(rootView, id);
      if (bWSvTemp == null) {
        break missingId;
      }

      id = ViewIds.csvCctBrightness;
      ColorSeekView csvCctBrightness = ViewBindings.findChildViewById(rootView, id);
      if (csvCctBrightness == null) {
        break missingId;
      }

      id = ViewIds.tcvOrange;
      CircleColorView tcvOrange = ViewBindings.findChildViewById(rootView, id);
      if (tcvOrange == null) {
        break missingId;
      }

      id = ViewIds.tvCctBrightness;
      TextView tvCctBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvCctBrightness == null) {
        break missingId;
      }

      id = ViewIds.tvCctValue;
      TextView tvCctValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCctValue == null) {
        break missingId;
      }

      return new FragmentCctBinding((LinearLayout) rootView, bWSvTemp, csvCctBrightness, tcvOrange, tvCctBrightness, tvCctValue);
    }
    // Resolving the name here keeps the message readable. Only one missing view is ever reported
    // per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
