/*
 * Inflates or wraps R.layout.fragment_device6820_realtime and exposes six children: four
 * TextViews, a LineChartView and a ProgressBarView. bind looks each up by its ViewIds constant in
 * field order and throws NullPointerException for the first it cannot find. Otherwise it casts the
 * root to LinearLayout and passes all seven references to the private constructor. Both inflate
 * overloads end in bind.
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

import com.pritarel.core.R;
import com.pritarel.core.view.LineChartView;
import com.pritarel.core.view.ProgressBarView;

import app.resources.ViewIds;

/**
 * Typed handle to the views of fragmentDevice6820Realtime. It is built only by bind, so every field is non-null.
 */
public final class FragmentDevice6820RealtimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView, so bind throws ClassCastException if the view under ViewIds.densityRefView is
   * another class.
   */
  @NonNull
  public final TextView densityRefView;

  /**
   * LineChartView and ProgressBarView are classes from com.pritarel.core.view, and views with
   * these ids must be instances of them.
   */
  @NonNull
  public final LineChartView lcv6820Realtime;

  @NonNull
  public final ProgressBarView pb6820RealtimeItem;

  @NonNull
  public final TextView tv6820RealtimeItem;

  @NonNull
  public final TextView tv6820RealtimeItemUnit;

  @NonNull
  public final TextView tv6820RealtimeItemValue;

  /**
   * Takes the root and six children by position. Four share TextView, so swapping two of them
   * compiles and binds the wrong views.
   */
  private FragmentDevice6820RealtimeBinding(@NonNull LinearLayout rootView, @NonNull TextView densityRefView, @NonNull LineChartView lcv6820Realtime, @NonNull ProgressBarView pb6820RealtimeItem, @NonNull TextView tv6820RealtimeItem, @NonNull TextView tv6820RealtimeItemUnit, @NonNull TextView tv6820RealtimeItemValue) {
    this.rootView = rootView;
    this.densityRefView = densityRefView;
    this.lcv6820Realtime = lcv6820Realtime;
    this.pb6820RealtimeItem = pb6820RealtimeItem;
    this.tv6820RealtimeItem = tv6820RealtimeItem;
    this.tv6820RealtimeItemUnit = tv6820RealtimeItemUnit;
    this.tv6820RealtimeItemValue = tv6820RealtimeItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice6820RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice6820RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root rather than the parent. A given
    // parent still supplies layout params, and attaching happens next.
    View root = inflater.inflate(R.layout.fragment_device6820_realtime, parent, false);
    // attachToParent true with a null parent throws NullPointerException at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice6820RealtimeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a null result breaks out with id naming the view that
    // failed. With densityRefView and tv6820RealtimeItemUnit both absent, only densityRefView
    // would be reported.
    missingId: {
      id = ViewIds.densityRefView;
      TextView densityRefView = ViewBindings.findChildViewById(rootView, id);
      if (densityRefView == null) {
        break missingId;
      }

      id = ViewIds.lcv6820Realtime;
      LineChartView lcv6820Realtime = ViewBindings.findChildViewById(rootView, id);
      if (lcv6820Realtime == null) {
        break missingId;
      }

      id = ViewIds.pb6820RealtimeItem;
      ProgressBarView pb6820RealtimeItem = ViewBindings.findChildViewById(rootView, id);
      if (pb6820RealtimeItem == null) {
        break missingId;
      }

      id = ViewIds.tv6820RealtimeItem;
      TextView tv6820RealtimeItem = ViewBindings.findChildViewById(rootView, id);
      if (tv6820RealtimeItem == null) {
        break missingId;
      }

      id = ViewIds.tv6820RealtimeItemUnit;
      TextView tv6820RealtimeItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (tv6820RealtimeItemUnit == null) {
        break missingId;
      }

      id = ViewIds.tv6820RealtimeItemValue;
      TextView tv6820RealtimeItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tv6820RealtimeItemValue == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded; the cast still requires a LinearLayout root.
      return new FragmentDevice6820RealtimeBinding((LinearLayout) rootView, densityRefView, lcv6820Realtime, pb6820RealtimeItem, tv6820RealtimeItem, tv6820RealtimeItemUnit, tv6820RealtimeItemValue);
    }
    // The id becomes its package:type/entry name so the exception text identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
