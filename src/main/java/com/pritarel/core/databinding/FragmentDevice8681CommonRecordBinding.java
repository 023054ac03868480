/*
 * Inflates the fragment_device8681_common_record layout, whose root is a FrameLayout, and holds
 * its two required child views. The inflate overloads end in bind, which builds the object only
 * when both lookups succeed and otherwise throws a NullPointerException naming the missing ID.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;
public final class FragmentDevice8681CommonRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btn8683GrowRecordsAdd;

  @NonNull
  public final RecyclerView rv8681WaterPumpRecord;

  private FragmentDevice8681CommonRecordBinding(@NonNull FrameLayout rootView,
      @NonNull Button btn8683GrowRecordsAdd, @NonNull RecyclerView rv8681WaterPumpRecord) {
    this.rootView = rootView;
    this.btn8683GrowRecordsAdd = btn8683GrowRecordsAdd;
    this.rv8681WaterPumpRecord = rv8681WaterPumpRecord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8681CommonRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8681CommonRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, and addView attaches afterwards when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device8681_common_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8681CommonRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked first, so if both views are missing, the message names
      // btn8683GrowRecordsAdd.
      id = ViewIds.btn8683GrowRecordsAdd;
      Button btn8683GrowRecordsAdd = ViewBindings.findChildViewById(rootView, id);
      if (btn8683GrowRecordsAdd == null) {
        break missingId;
      }

      id = ViewIds.rv8681WaterPumpRecord;
      RecyclerView rv8681WaterPumpRecord = ViewBindings.findChildViewById(rootView, id);
      if (rv8681WaterPumpRecord == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException, even though both
      // children were found.
      return new FragmentDevice8681CommonRecordBinding((FrameLayout) rootView, btn8683GrowRecordsAdd,
          rv8681WaterPumpRecord);
    }
    // Reached only by a break, with id holding the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
