/*
 * Wraps one inflated LinearLayout and exposes four children: a back view, a RecyclerView and two
 * TextViews. inflate inflates the layout resource and passes the root to bind. bind verifies the
 * children one after another and only then calls the private constructor, throwing
 * NullPointerException with the first missing child's resource name otherwise.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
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
 * Binding for R.layout.fragment_device86222_appoints: the other-device appointment list.
 */
public final class FragmentDevice86222AppointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts any view class under this id, and callers get only
   * View methods without casting.
   */
  @NonNull
  public final View appointsBack;

  @NonNull
  public final RecyclerView rv8622Appoints;

  @NonNull
  public final TextView tv8622AppointsAdd;

  @NonNull
  public final TextView tv8622AppointsList;

  private FragmentDevice86222AppointsBinding(@NonNull LinearLayout rootView, @NonNull View appointsBack, @NonNull RecyclerView rv8622Appoints, @NonNull TextView tv8622AppointsAdd, @NonNull TextView tv8622AppointsList) {
    this.rootView = rootView;
    this.appointsBack = appointsBack;
    this.rv8622Appoints = rv8622Appoints;
    this.tv8622AppointsAdd = tv8622AppointsAdd;
    this.tv8622AppointsList = tv8622AppointsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice86222AppointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice86222AppointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a non-null parent only shapes layout params here, and attaching is left
    // to the flag below.
    View root = inflater.inflate(R.layout.fragment_device86222_appoints, parent, false);
    // A true flag with a null parent fails at addView, so callers asking to attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice86222AppointsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to the failing view; the statements after the block
    // rely on that.
    missingId: {
      id = ViewIds.appointsBack;
      View appointsBack = ViewBindings.findChildViewById(rootView, id);
      if (appointsBack == null) {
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

      id = ViewIds.tv8622AppointsList;
      TextView tv8622AppointsList = ViewBindings.findChildViewById(rootView, id);
      if (tv8622AppointsList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentDevice86222AppointsBinding((LinearLayout) rootView, appointsBack, rv8622Appoints, tv8622AppointsAdd, tv8622AppointsList);
    }
    // For example, if only tv8622AppointsList is missing, the first three checks pass, id holds
    // ViewIds.tv8622AppointsList, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
