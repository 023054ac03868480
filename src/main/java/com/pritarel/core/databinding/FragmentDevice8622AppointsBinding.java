/*
 * Wraps one inflated LinearLayout and exposes a back view, a RecyclerView and an add TextView.
 * inflate inflates the layout resource and calls bind. bind checks the three children in order and
 * builds the instance only when all are present; otherwise it throws NullPointerException naming
 * the first absent id.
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

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_device8622_appoints.
 */
public final class FragmentDevice8622AppointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as View, so whatever widget class carries this id in the layout is accepted.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final RecyclerView rv8622Appoints;

  @NonNull
  public final TextView tv8622AppointsAdd;

  private FragmentDevice8622AppointsBinding(@NonNull LinearLayout rootView,
      @NonNull View backButton,
      @NonNull RecyclerView rv8622Appoints,
      @NonNull TextView tv8622AppointsAdd) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.rv8622Appoints = rv8622Appoints;
    this.tv8622AppointsAdd = tv8622AppointsAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8622AppointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8622AppointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout's own root; a supplied parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.fragment_device8622_appoints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8622AppointsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the child that was not found.
    missingId: {
      id = ViewIds.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.rv8622Appoints;
      RecyclerView rv8622Appoints = ViewBindings.findChildViewById(rootView, id);
      if (rv8622Appoints == null) {
        break missingId;
      }

      id = ViewIds.tv8622AppointsAdd;
      TextView tv8622AppointsAdd = ViewBindings.findChildViewById(rootView, id);
      if (tv8622AppointsAdd == null) {
        break missingId;
      }

      return new FragmentDevice8622AppointsBinding((LinearLayout) rootView, backButton, rv8622Appoints, tv8622AppointsAdd);
    }
    // Reached only through a break. If the back view and the RecyclerView are found but
    // tv8622AppointsAdd is not, the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
