/*
 * Builds a holder of typed references to the views of the fragment_scene layout, whose root is a
 * LinearLayout. inflate inflates R.layout.fragment_scene and hands the root to bind. bind finds
 * six child views by ViewIds id in order, throws with the name of the first one missing, and
 * otherwise constructs the binding. One field, ll8621cSceneTopLayout, is not looked up: it is the
 * root itself, so it and getRoot return the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;

import app.resources.ViewIds;
import com.pritarel.core.R;

public final class FragmentSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout aplSetColor;

  @NonNull
  public final ImageView iv8621cSceneBack;

  @NonNull
  public final LinearLayout ll8621cSceneTopLayout;

  /**
   * Typed as ColorSeekView from the com.elnorix package, unlike the MyColorSeekView field of the
   * same name in FragmentRgbBinding.
   */
  @NonNull
  public final ColorSeekView mcsvRgb;

  @NonNull
  public final RecyclerView rv8621cScene;

  @NonNull
  public final TextView tv8626Scene;

  @NonNull
  public final TextView tvBrightness;

  private FragmentSceneBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout aplSetColor, @NonNull ImageView iv8621cSceneBack,
      @NonNull LinearLayout ll8621cSceneTopLayout, @NonNull ColorSeekView mcsvRgb,
      @NonNull RecyclerView rv8621cScene, @NonNull TextView tv8626Scene,
      @NonNull TextView tvBrightness) {
    this.rootView = rootView;
    this.aplSetColor = aplSetColor;
    this.iv8621cSceneBack = iv8621cSceneBack;
    this.ll8621cSceneTopLayout = ll8621cSceneTopLayout;
    this.mcsvRgb = mcsvRgb;
    this.rv8621cScene = rv8621cScene;
    this.tv8626Scene = tv8626Scene;
    this.tvBrightness = tvBrightness;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching happens below, so bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_scene, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSceneBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = ViewIds.aplSetColor;
      AppBarLayout aplSetColor = ViewBindings.findChildViewById(rootView, id);
      if (aplSetColor == null) {
        break missingId;
      }

      id = ViewIds.iv8621cSceneBack;
      ImageView iv8621cSceneBack = ViewBindings.findChildViewById(rootView, id);
      if (iv8621cSceneBack == null) {
        break missingId;
      }

      // Takes no lookup and no null check: the top layout is rootView cast to LinearLayout, so a
      // root of another class throws a ClassCastException here before mcsvRgb and later views are
      // searched.
      LinearLayout ll8621cSceneTopLayout = (LinearLayout) rootView;

      // id is not touched by the cast above, so a missing mcsvRgb leaves ViewIds.mcsvRgb in id and
      // the message names it.
      id = ViewIds.mcsvRgb;
      ColorSeekView mcsvRgb = ViewBindings.findChildViewById(rootView, id);
      if (mcsvRgb == null) {
        break missingId;
      }

      id = ViewIds.rv8621cScene;
      RecyclerView rv8621cScene = ViewBindings.findChildViewById(rootView, id);
      if (rv8621cScene == null) {
        break missingId;
      }

      id = ViewIds.tv8626Scene;
      TextView tv8626Scene = ViewBindings.findChildViewById(rootView, id);
      if (tv8626Scene == null) {
        break missingId;
      }

      id = ViewIds.tvBrightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as ll8621cSceneTopLayout.
      return new FragmentSceneBinding((LinearLayout) rootView, aplSetColor, iv8621cSceneBack,
          ll8621cSceneTopLayout, mcsvRgb, rv8621cScene, tv8626Scene, tvBrightness);
    }
    // Only the first missing view in lookup order is reported; for example, if both rv8621cScene
    // and tvBrightness are absent, the message names rv8621cScene.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
