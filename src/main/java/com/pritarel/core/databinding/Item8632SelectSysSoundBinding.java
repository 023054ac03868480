/*
 * Binds the item8632_select_sys_sound row, exposing its ImageView and TextView under a
 * LinearLayout root. inflate always inflates detached, adds the root to parent only when asked,
 * and calls bind. bind looks up the ImageView first, then the TextView, and throws a
 * NullPointerException naming the first id it cannot find.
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
 * Binding for R.layout.item8632_select_sys_sound.
 */
public final class Item8632SelectSysSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectSysSoundState;

  @NonNull
  public final TextView tvSelectSysSoundName;

  private Item8632SelectSysSoundBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelectSysSoundState,
      @NonNull TextView tvSelectSysSoundName) {
    this.rootView = rootView;
    this.ivSelectSysSoundState = ivSelectSysSoundState;
    this.tvSelectSysSoundName = tvSelectSysSoundName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item8632SelectSysSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item8632SelectSysSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row root rather than the parent, which is what
    // bind must receive; attaching waits for addView.
    View root = inflater.inflate(R.layout.item8632_select_sys_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item8632SelectSysSoundBinding bind(@NonNull View rootView) {
    // Last id looked up; read after the labelled block to build the error text.
    int id;
    missingId: {
      id = ViewIds.ivSelectSysSoundState;
      ImageView ivSelectSysSoundState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectSysSoundState == null) {
        break missingId;
      }

      id = ViewIds.tvSelectSysSoundName;
      TextView tvSelectSysSoundName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectSysSoundName == null) {
        break missingId;
      }

      // Reached only with both views found; the root is cast to LinearLayout without a check.
      return new Item8632SelectSysSoundBinding((LinearLayout) rootView, ivSelectSysSoundState, tvSelectSysSoundName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
