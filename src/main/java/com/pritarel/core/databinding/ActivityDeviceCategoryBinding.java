/*
 * Gives typed access to the views of the activity_device_category layout. These include a title
 * bar, a refresh layout, three RecyclerViews and a search indicator. inflate creates the view tree
 * and bind looks up each required child by id, one at a time in declaration order. The first child
 * that is missing stops the process with an exception naming its resource. The root LinearLayout
 * is exposed both by getRoot and by the llAddDeviceRoot field.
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

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;
public final class ActivityDeviceCategoryBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the given view to LinearLayout, so a root of any other type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceCategoryBleSearching;

  /**
   * Not looked up by id: bind assigns it from the root view, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llAddDeviceRoot;

  @NonNull
  public final LinearLayout llDeviceCategoryBleSearch;

  @NonNull
  public final RecyclerView rvDeviceCategory;

  @NonNull
  public final RecyclerView rvDeviceCategoryBleSearch;

  @NonNull
  public final RecyclerView rvDeviceCategoryDevice;

  @NonNull
  public final SmartRefreshLayout srlDeviceCategory;

  @NonNull
  public final TitleBar tbDeviceCategory;

  @NonNull
  public final TextView tvDeviceCategoryAutomaticSearch;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ActivityDeviceCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceCategoryBleSearching, @NonNull LinearLayout llAddDeviceRoot,
      @NonNull LinearLayout llDeviceCategoryBleSearch, @NonNull RecyclerView rvDeviceCategory,
      @NonNull RecyclerView rvDeviceCategoryBleSearch,
      @NonNull RecyclerView rvDeviceCategoryDevice, @NonNull SmartRefreshLayout srlDeviceCategory,
      @NonNull TitleBar tbDeviceCategory, @NonNull TextView tvDeviceCategoryAutomaticSearch) {
    this.rootView = rootView;
    this.ivDeviceCategoryBleSearching = ivDeviceCategoryBleSearching;
    this.llAddDeviceRoot = llAddDeviceRoot;
    this.llDeviceCategoryBleSearch = llDeviceCategoryBleSearch;
    this.rvDeviceCategory = rvDeviceCategory;
    this.rvDeviceCategoryBleSearch = rvDeviceCategoryBleSearch;
    this.rvDeviceCategoryDevice = rvDeviceCategoryDevice;
    this.srlDeviceCategory = srlDeviceCategory;
    this.tbDeviceCategory = tbDeviceCategory;
    this.tvDeviceCategoryAutomaticSearch = tvDeviceCategoryAutomaticSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's layout params are left as the
    // inflater produces them without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attachment off, even when attachment is requested. parent here
    // only supplies layout params, and the explicit addView below does the attaching.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_device_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null from any lookup jumps past the return to the error path, and id then
    // names the view that was missing.
    missingId: {
      id = ViewIds.ivDeviceCategoryBleSearching;
      ImageView ivDeviceCategoryBleSearching = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceCategoryBleSearching == null) {
        break missingId;
      }

      // The root doubles as llAddDeviceRoot, so no missing-id check is needed for it; only its
      // type matters.
      LinearLayout llAddDeviceRoot = (LinearLayout) rootView;

      id = ViewIds.llDeviceCategoryBleSearch;
      LinearLayout llDeviceCategoryBleSearch = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceCategoryBleSearch == null) {
        break missingId;
      }

      id = ViewIds.rvDeviceCategory;
      RecyclerView rvDeviceCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceCategory == null) {
        break missingId;
      }

      id = ViewIds.rvDeviceCategoryBleSearch;
      RecyclerView rvDeviceCategoryBleSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceCategoryBleSearch == null) {
        break missingId;
      }

      id = ViewIds.rvDeviceCategoryDevice;
      RecyclerView rvDeviceCategoryDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceCategoryDevice == null) {
        break missingId;
      }

      id = ViewIds.srlDeviceCategory;
      SmartRefreshLayout srlDeviceCategory = ViewBindings.findChildViewById(rootView, id);
      if (srlDeviceCategory == null) {
        break missingId;
      }

      id = ViewIds.tbDeviceCategory;
      TitleBar tbDeviceCategory = ViewBindings.findChildViewById(rootView, id);
      if (tbDeviceCategory == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceCategoryAutomaticSearch;
      TextView tvDeviceCategoryAutomaticSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCategoryAutomaticSearch == null) {
        break missingId;
      }

      return new ActivityDeviceCategoryBinding((LinearLayout) rootView,
          ivDeviceCategoryBleSearching, llAddDeviceRoot, llDeviceCategoryBleSearch, rvDeviceCategory,
          rvDeviceCategoryBleSearch, rvDeviceCategoryDevice, srlDeviceCategory, tbDeviceCategory,
          tvDeviceCategoryAutomaticSearch);
    }
    // Example: if the layout lacks srlDeviceCategory, the five lookups before it succeed, id holds
    // ViewIds.srlDeviceCategory, and the message ends with that id's resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
