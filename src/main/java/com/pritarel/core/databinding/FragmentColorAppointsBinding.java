/*
 * Inflates or wraps the appointment-list layout and hands out its root and five child views as
 * typed final fields. Both inflate overloads end in bind. bind looks the children up by their
 * ViewIds constants in a fixed order. It then either builds the object through the private
 * constructor or throws NullPointerException naming the first id it did not find. A built instance
 * holds only these view references and never changes them.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.resources.ViewIds;

/**
 * Binding for R.layout.fragment_color_appoints: the lamp appointment list with its all-on switch.
 */
public final class FragmentColorAppointsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind gets it by casting the view it was given, so a layout whose root is
   * not a LinearLayout fails with ClassCastException after every child lookup has already
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View addButton;

  @NonNull
  public final View backButton;

  @NonNull
  public final RecyclerView rvColorAppoints;

  @NonNull
  public final SmartRefreshLayout srlColorAppoints;

  @NonNull
  public final SwitchButton swbColorAppointsTotalSwitch;

  /**
   * Private, so bind is its only caller. It stores the references as given without checking them
   * and relies on bind to have rejected nulls.
   */
  private FragmentColorAppointsBinding(@NonNull LinearLayout rootView, @NonNull View addButton, @NonNull View backButton, @NonNull RecyclerView rvColorAppoints, @NonNull SmartRefreshLayout srlColorAppoints, @NonNull SwitchButton swbColorAppointsTotalSwitch) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.rvColorAppoints = rvColorAppoints;
    this.srlColorAppoints = srlColorAppoints;
    this.swbColorAppointsTotalSwitch = swbColorAppointsTotalSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorAppointsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root has no
    // layout params until a container assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorAppointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent shape the root's layout params. It
    // also returns the layout root itself rather than the parent, which is what bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_color_appoints, parent, false);
    // attachToParent true needs a non-null parent, otherwise parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorAppointsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break out of this labelled block it still holds
    // the id that came back null, and the lines after the block turn it into a name. If both
    // addButton and backButton were absent, only addButton would be reported, since the first null
    // ends the search.
    missingId: {
      id = ViewIds.addButton;
      View addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ViewIds.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.rvColorAppoints;
      // The local's declared type fixes the generic result type of findChildViewById, so a view
      // with this id that is not a RecyclerView fails with ClassCastException instead of being
      // treated as missing.
      RecyclerView rvColorAppoints = ViewBindings.findChildViewById(rootView, id);
      if (rvColorAppoints == null) {
        break missingId;
      }

      id = ViewIds.srlColorAppoints;
      SmartRefreshLayout srlColorAppoints = ViewBindings.findChildViewById(rootView, id);
      if (srlColorAppoints == null) {
        break missingId;
      }

      id = ViewIds.swbColorAppointsTotalSwitch;
      SwitchButton swbColorAppointsTotalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swbColorAppointsTotalSwitch == null) {
        break missingId;
      }

      return new FragmentColorAppointsBinding((LinearLayout) rootView, addButton, backButton, rvColorAppoints, srlColorAppoints, swbColorAppointsTotalSwitch);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact id
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
