/*
 * Binds the colour screen: a FrameLayout root holding a bottom navigation bar, a ViewPager2 and a
 * second FrameLayout used as a container. bind looks up the three in order below the root, then
 * either returns them together or throws with the name of the first one missing.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.activity_device8626_set_color: the colour pages in a ViewPager2 with a bottom menu, and a container for the overlay fragments.
 */
public final class ActivityDevice8626SetColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView bnvSetColor;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ViewPager2 vp2SetColor;

  /**
   * Private; only bind creates it, once all three views are found.
   */
  private ActivityDevice8626SetColorBinding(@NonNull FrameLayout rootView, @NonNull BottomNavigationView bnvSetColor, @NonNull FrameLayout fragmentContainer, @NonNull ViewPager2 vp2SetColor) {
    this.rootView = rootView;
    this.bnvSetColor = bnvSetColor;
    this.fragmentContainer = fragmentContainer;
    this.vp2SetColor = vp2SetColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevice8626SetColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevice8626SetColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent only gives layout params and receives the view below
    // when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_device8626_set_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevice8626SetColorBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the id of the lookup that failed.
    missingId: {
      id = ViewIds.bnvSetColor;
      BottomNavigationView bnvSetColor = ViewBindings.findChildViewById(rootView, id);
      if (bnvSetColor == null) {
        break missingId;
      }

      id = ViewIds.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.vp2SetColor;
      // ViewPager2 is from androidx; the lookup casts to it, so a different view under this id
      // throws ClassCastException.
      ViewPager2 vp2SetColor = ViewBindings.findChildViewById(rootView, id);
      if (vp2SetColor == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ActivityDevice8626SetColorBinding((FrameLayout) rootView, bnvSetColor, fragmentContainer, vp2SetColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no binding is ever handed out with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
