/*
 * Provides typed access to the channel-adjustment layout: four ColorSeekView sliders, their
 * TextView labels, a FrameLayout, two ImageViews and a mode TextView. inflate produces the view
 * tree and always finishes by calling bind; bind can also run alone on a tree that is already
 * inflated. bind performs twelve lookups in a fixed order. It either builds the binding with every
 * field non-null or throws for the first id that is absent. Fields are final, so the binding
 * reflects only the tree it was given and must be recreated for a new tree.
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

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_channel: R/G/B and brightness channel sliders with the channel mode.
 */
public final class FragmentChannelBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout; bind performs the cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorSeekView csv8621cChannelB;

  @NonNull
  public final ColorSeekView csv8621cChannelBrightness;

  @NonNull
  public final ColorSeekView csv8621cChannelG;

  @NonNull
  public final ColorSeekView csv8621cChannelR;

  /**
   * A FrameLayout field, so bind needs the view under this id to be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout fl8621cChannelBrightness;

  @NonNull
  public final ImageView iv8621cChannelBack;

  @NonNull
  public final ImageView iv8621cChannelSettings;

  @NonNull
  public final TextView tv8621cChannelB;

  @NonNull
  public final TextView tv8621cChannelBrightness;

  @NonNull
  public final TextView tv8621cChannelG;

  @NonNull
  public final TextView tv8621cChannelR;

  @NonNull
  public final TextView tvColorChannelModeShow;

  /**
   * Private: callers go through bind, which has verified every one of the twelve child arguments.
   */
  private FragmentChannelBinding(@NonNull LinearLayout rootView, @NonNull ColorSeekView csv8621cChannelB, @NonNull ColorSeekView csv8621cChannelBrightness, @NonNull ColorSeekView csv8621cChannelG, @NonNull ColorSeekView csv8621cChannelR, @NonNull FrameLayout fl8621cChannelBrightness, @NonNull ImageView iv8621cChannelBack, @NonNull ImageView iv8621cChannelSettings, @NonNull TextView tv8621cChannelB, @NonNull TextView tv8621cChannelBrightness, @NonNull TextView tv8621cChannelG, @NonNull TextView tv8621cChannelR, @NonNull TextView tvColorChannelModeShow) {
    this.rootView = rootView;
    this.csv8621cChannelB = csv8621cChannelB;
    this.csv8621cChannelBrightness = csv8621cChannelBrightness;
    this.csv8621cChannelG = csv8621cChannelG;
    this.csv8621cChannelR = csv8621cChannelR;
    this.fl8621cChannelBrightness = fl8621cChannelBrightness;
    this.iv8621cChannelBack = iv8621cChannelBack;
    this.iv8621cChannelSettings = iv8621cChannelSettings;
    this.tv8621cChannelB = tv8621cChannelB;
    this.tv8621cChannelBrightness = tv8621cChannelBrightness;
    this.tv8621cChannelG = tv8621cChannelG;
    this.tv8621cChannelR = tv8621cChannelR;
    this.tvColorChannelModeShow = tvColorChannelModeShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and no attaching.
   */
  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below instead of by the inflater, so bind always receives the
    // layout's own root rather than the parent. If attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and on any break it still holds that id. Example: with the
    // four sliders and the FrameLayout present but iv8621cChannelBack absent, the block exits with
    // id = ViewIds.iv8621cChannelBack, and six lookups remain undone.
    missingId: {
      id = ViewIds.csv8621cChannelB;
      ColorSeekView csv8621cChannelB = ViewBindings.findChildViewById(rootView, id);
      if (csv8621cChannelB == null) {
        break missingId;
      }

      id = ViewIds.csv8621cChannelBrightness;
      ColorSeekView csv8621cChannelBrightness = ViewBindings.findChildViewById(rootView, id);
      if (csv8621cChannelBrightness == null) {
        break missingId;
      }

      id = ViewIds.csv8621cChannelG;
      ColorSeekView csv8621cChannelG = ViewBindings.findChildViewById(rootView, id);
      if (csv8621cChannelG == null) {
        break missingId;
      }

      id = ViewIds.csv8621cChannelR;
      ColorSeekView csv8621cChannelR = ViewBindings.findChildViewById(rootView, id);
      if (csv8621cChannelR == null) {
        break missingId;
      }

      id = ViewIds.fl8621cChannelBrightness;
      FrameLayout fl8621cChannelBrightness = ViewBindings.findChildViewById(rootView, id);
      if (fl8621cChannelBrightness == null) {
        break missingId;
      }

      id = ViewIds.iv8621cChannelBack;
      ImageView iv8621cChannelBack = ViewBindings.findChildViewById(rootView, id);
      if (iv8621cChannelBack == null) {
        break missingId;
      }

      id = ViewIds.iv8621cChannelSettings;
      ImageView iv8621cChannelSettings = ViewBindings.findChildViewById(rootView, id);
      if (iv8621cChannelSettings == null) {
        break missingId;
      }

      id = ViewIds.tv8621cChannelB;
      TextView tv8621cChannelB = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cChannelB == null) {
        break missingId;
      }

      id = ViewIds.tv8621cChannelBrightness;
      TextView tv8621cChannelBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cChannelBrightness == null) {
        break missingId;
      }

      id = ViewIds.tv8621cChannelG;
      TextView tv8621cChannelG = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cChannelG == null) {
        break missingId;
      }

      id = ViewIds.tv8621cChannelR;
      TextView tv8621cChannelR = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cChannelR == null) {
        break missingId;
      }

      id = ViewIds.tvColorChannelModeShow;
      TextView tvColorChannelModeShow = ViewBindings.findChildViewById(rootView, id);
      if (tvColorChannelModeShow == null) {
        break missingId;
      }

      // Every lookup returned non-null, so the LinearLayout cast is the only remaining point of
      // failure.
      return new FragmentChannelBinding((LinearLayout) rootView, csv8621cChannelB, csv8621cChannelBrightness, csv8621cChannelG, csv8621cChannelR, fl8621cChannelBrightness, iv8621cChannelBack, iv8621cChannelSettings, tv8621cChannelB, tv8621cChannelBrightness, tv8621cChannelG, tv8621cChannelR, tvColorChannelModeShow);
    }
    // The error path: the id left by the failing step becomes a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, an unchecked exception, so nothing forces callers of bind or
    // inflate to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
