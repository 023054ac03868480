/*
 * Wraps one inflated LinearLayout whose only exposed child is a RecyclerView. inflate inflates the
 * layout resource and hands the root to bind. bind builds the instance once the RecyclerView is
 * found, and throws NullPointerException with its resource name if it is not.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_device8622_records.
 */
public final class FragmentDevice8622RecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDevice8622Records;

  private FragmentDevice8622RecordsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDevice8622Records) {
    this.rootView = rootView;
    this.rvDevice8622Records = rvDevice8622Records;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8622RecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8622RecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout's root; a parent, if given, supplies only
    // layout params until the optional addView.
    View root = inflater.inflate(R.layout.fragment_device8622_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8622RecordsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break can only mean the RecyclerView is missing, so the message
      // always names rvDevice8622Records.
      id = ViewIds.rvDevice8622Records;
      RecyclerView rvDevice8622Records = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice8622Records == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new FragmentDevice8622RecordsBinding((LinearLayout) rootView, rvDevice8622Records);
    }
    // getResourceName formats the id as package:type/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
