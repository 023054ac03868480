/*
 * Binds the activity_device_records_paging layout, which holds a title bar and a RecyclerView, to
 * typed fields. inflate creates the tree and bind finds the two children by id, in order, throwing
 * on the first one missing. The root LinearLayout is kept privately and returned only by getRoot.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;

import app.resources.ViewIds;
import com.pritarel.core.R;
public final class ActivityDeviceRecordsPagingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDevicePagingRecordList;

  @NonNull
  public final TitleBar tbDevicePagingRecord;

  private ActivityDeviceRecordsPagingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDevicePagingRecordList, @NonNull TitleBar tbDevicePagingRecord) {
    this.rootView = rootView;
    this.rvDevicePagingRecordList = rvDevicePagingRecordList;
    this.tbDevicePagingRecord = tbDevicePagingRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceRecordsPagingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceRecordsPagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the view is added here instead, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_records_paging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceRecordsPagingBinding bind(@NonNull View rootView) {
    int id;
    // Either both lookups succeed and the return runs, or a null breaks to the code after the
    // block with id set to the missing view's id.
    missingId: {
      id = ViewIds.rvDevicePagingRecordList;
      RecyclerView rvDevicePagingRecordList = ViewBindings.findChildViewById(rootView, id);
      if (rvDevicePagingRecordList == null) {
        break missingId;
      }

      id = ViewIds.tbDevicePagingRecord;
      TitleBar tbDevicePagingRecord = ViewBindings.findChildViewById(rootView, id);
      if (tbDevicePagingRecord == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a wrong root type shows up as
      // ClassCastException rather than as a missing-view error.
      return new ActivityDeviceRecordsPagingBinding((LinearLayout) rootView,
          rvDevicePagingRecordList, tbDevicePagingRecord);
    }
    // Example: if rvDevicePagingRecordList is absent, the block exits at the first check and the
    // title bar is never looked up. The message then names the list's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
