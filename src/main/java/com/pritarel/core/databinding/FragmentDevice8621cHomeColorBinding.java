/*
 * Wraps one inflated LinearLayout and exposes a back ImageView, a TabLayout and a ViewPager2 as
 * final fields. inflate inflates the layout resource and delegates to bind. bind finds the three
 * children in order and builds the instance only if none is missing; otherwise it throws
 * NullPointerException naming the first one absent.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_device8621c_home_color: RGB / HSB / CCT tabs over a ViewPager2.
 */
public final class FragmentDevice8621cHomeColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSetColorBack;

  @NonNull
  public final TabLayout tbSetColor;

  @NonNull
  public final ViewPager2 vp2SetColor;

  private FragmentDevice8621cHomeColorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSetColorBack, @NonNull TabLayout tbSetColor, @NonNull ViewPager2 vp2SetColor) {
    this.rootView = rootView;
    this.ivSetColorBack = ivSetColorBack;
    this.tbSetColor = tbSetColor;
    this.vp2SetColor = vp2SetColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8621cHomeColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8621cHomeColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout's root; the optional parent is used
    // only for layout params until the addView below.
    View root = inflater.inflate(R.layout.fragment_device8621c_home_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8621cHomeColorBinding bind(@NonNull View rootView) {
    int id;
    // A missing child exits this block early, and id then names that child for the error message
    // after it.
    missingId: {
      id = ViewIds.ivSetColorBack;
      ImageView ivSetColorBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSetColorBack == null) {
        break missingId;
      }

      id = ViewIds.tbSetColor;
      TabLayout tbSetColor = ViewBindings.findChildViewById(rootView, id);
      if (tbSetColor == null) {
        break missingId;
      }

      id = ViewIds.vp2SetColor;
      ViewPager2 vp2SetColor = ViewBindings.findChildViewById(rootView, id);
      if (vp2SetColor == null) {
        break missingId;
      }

      // The cast means the root view passed to bind must be a LinearLayout.
      return new FragmentDevice8621cHomeColorBinding((LinearLayout) rootView, ivSetColorBack, tbSetColor, vp2SetColor);
    }
    // Reached only on a break. If the TabLayout is found but the ViewPager2 is not, id holds
    // ViewIds.vp2SetColor and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
