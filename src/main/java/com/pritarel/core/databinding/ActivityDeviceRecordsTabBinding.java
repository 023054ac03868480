/*
 * Binds the activity_device_records_tab layout, which holds an app bar with a toolbar, a back
 * image, a tab strip and a frame container, to typed fields. inflate builds the tree and passes it
 * to bind. bind checks each of five child ids in turn before building the binding, and throws
 * naming the first missing one. The root LinearLayout is exposed only through getRoot.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;
public final class ActivityDeviceRecordsTabBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot. bind casts the given view to LinearLayout only
   * after all five lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout ablDeviceRecordsTab;

  @NonNull
  public final FrameLayout flDeviceRecordsTab;

  @NonNull
  public final ImageView ivDeviceRecordsTabBack;

  @NonNull
  public final Toolbar tbDeviceRecordsTab;

  @NonNull
  public final TabLayout tblDeviceRecordsTab;

  private ActivityDeviceRecordsTabBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout ablDeviceRecordsTab, @NonNull FrameLayout flDeviceRecordsTab,
      @NonNull ImageView ivDeviceRecordsTabBack, @NonNull Toolbar tbDeviceRecordsTab,
      @NonNull TabLayout tblDeviceRecordsTab) {
    this.rootView = rootView;
    this.ablDeviceRecordsTab = ablDeviceRecordsTab;
    this.flDeviceRecordsTab = flDeviceRecordsTab;
    this.ivDeviceRecordsTabBack = ivDeviceRecordsTabBack;
    this.tbDeviceRecordsTab = tbDeviceRecordsTab;
    this.tblDeviceRecordsTab = tblDeviceRecordsTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceRecordsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceRecordsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation happens with attachment off; the explicit addView below attaches the view only
    // when asked, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_device_records_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceRecordsTabBinding bind(@NonNull View rootView) {
    int id;
    // A null from any of the five lookups leaves this labeled block early; id keeps the id being
    // looked up at that moment for the error message.
    missingId: {
      id = ViewIds.ablDeviceRecordsTab;
      AppBarLayout ablDeviceRecordsTab = ViewBindings.findChildViewById(rootView, id);
      if (ablDeviceRecordsTab == null) {
        break missingId;
      }

      id = ViewIds.flDeviceRecordsTab;
      FrameLayout flDeviceRecordsTab = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceRecordsTab == null) {
        break missingId;
      }

      id = ViewIds.ivDeviceRecordsTabBack;
      ImageView ivDeviceRecordsTabBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceRecordsTabBack == null) {
        break missingId;
      }

      id = ViewIds.tbDeviceRecordsTab;
      Toolbar tbDeviceRecordsTab = ViewBindings.findChildViewById(rootView, id);
      if (tbDeviceRecordsTab == null) {
        break missingId;
      }

      id = ViewIds.tblDeviceRecordsTab;
      TabLayout tblDeviceRecordsTab = ViewBindings.findChildViewById(rootView, id);
      if (tblDeviceRecordsTab == null) {
        break missingId;
      }

      // Reached only when all five views were found, so none of the constructor arguments is null.
      return new ActivityDeviceRecordsTabBinding((LinearLayout) rootView, ablDeviceRecordsTab,
          flDeviceRecordsTab, ivDeviceRecordsTabBack, tbDeviceRecordsTab, tblDeviceRecordsTab);
    }
    // Example: if tblDeviceRecordsTab is absent, the first four lookups succeed and are dropped,
    // and the message names tblDeviceRecordsTab's resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
