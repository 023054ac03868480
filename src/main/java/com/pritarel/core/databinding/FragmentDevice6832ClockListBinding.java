/*
 * Wraps the clock-list layout so callers reach its add button, back button and RecyclerView
 * through typed fields instead of repeated id lookups. Both inflate overloads end in bind, which
 * looks each view up once and fails fast on the first absent one, so a constructed binding holds
 * all three child views plus the LinearLayout root.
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

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Typed handle to the views of fragmentDevice6832ClockList. It is built only by bind, so every field is non-null.
 */
public final class FragmentDevice6832ClockListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addClockButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView rv6832ClockList;

  private FragmentDevice6832ClockListBinding(@NonNull LinearLayout rootView, @NonNull TextView addClockButton, @NonNull ImageView backButton, @NonNull RecyclerView rv6832ClockList) {
    this.rootView = rootView;
    this.addClockButton = addClockButton;
    this.backButton = backButton;
    this.rv6832ClockList = rv6832ClockList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received, cast to LinearLayout, even when inflate has also added
    // it to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentDevice6832ClockListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; use the three-argument form
    // when the future parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice6832ClockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, while
    // parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_device6832_clock_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice6832ClockListBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still holding the id that was not found.
    missingId: {
      id = ViewIds.addClockButton;
      TextView addClockButton = ViewBindings.findChildViewById(rootView, id);
      if (addClockButton == null) {
        break missingId;
      }

      id = ViewIds.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.rv6832ClockList;
      RecyclerView rv6832ClockList = ViewBindings.findChildViewById(rootView, id);
      if (rv6832ClockList == null) {
        break missingId;
      }

      return new FragmentDevice6832ClockListBinding((LinearLayout) rootView, addClockButton, backButton, rv6832ClockList);
    }
    // Reached only through a break; if addClockButton is found but backButton is not, id is
    // ViewIds.backButton and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
