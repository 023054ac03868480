/*
 * Holds the six views of one item8621_wifi_reverse_layout row: two RelativeLayouts, a SwitchButton
 * and three TextViews under a LinearLayout root. inflate creates the view tree and always routes
 * it through bind. bind resolves the six children by ID in declaration order and builds the
 * binding only if none is missing. The field set and lookup order match Item8622AppointBinding, so
 * code that fills one kind of row can follow the same steps for the other.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;

/**
 * Binding for R.layout.item8621_wifi_reverse_layout: one feed appointment row.
 */
public final class Item8621WifiReverseLayoutBinding implements ViewBinding {
  /**
   * bind casts the root it is given to LinearLayout, so a layout with a different root type cannot
   * be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required like every other field: removing this ID from the layout makes bind throw, even if
   * the TextViews are still present.
   */
  @NonNull
  public final RelativeLayout rlDeviceFeedFreq;

  @NonNull
  public final RelativeLayout rlDeviceFeedTime;

  @NonNull
  public final SwitchButton sbDeviceFeed;

  @NonNull
  public final TextView tvDeviceFeedFreq;

  @NonNull
  public final TextView tvDeviceFeedTimeMethod;

  @NonNull
  public final TextView tvDeviceFeedTimePoint;

  /**
   * Private, so each instance comes from bind, after all six views have been found.
   */
  private Item8621WifiReverseLayoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlDeviceFeedFreq, @NonNull RelativeLayout rlDeviceFeedTime, @NonNull SwitchButton sbDeviceFeed, @NonNull TextView tvDeviceFeedFreq, @NonNull TextView tvDeviceFeedTimeMethod, @NonNull TextView tvDeviceFeedTimePoint) {
    this.rootView = rootView;
    this.rlDeviceFeedFreq = rlDeviceFeedFreq;
    this.rlDeviceFeedTime = rlDeviceFeedTime;
    this.sbDeviceFeed = sbDeviceFeed;
    this.tvDeviceFeedFreq = tvDeviceFeedFreq;
    this.tvDeviceFeedTimeMethod = tvDeviceFeedTimeMethod;
    this.tvDeviceFeedTimePoint = tvDeviceFeedTimePoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item8621WifiReverseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item8621WifiReverseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the row itself, then adds it only on request.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item8621_wifi_reverse_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item8621WifiReverseLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labelled block keeps the six lookups flat: each failure breaks to the single error
      // path with id still naming what failed.
      id = ViewIds.rlDeviceFeedFreq;
      RelativeLayout rlDeviceFeedFreq = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFeedFreq == null) {
        break missingId;
      }

      id = ViewIds.rlDeviceFeedTime;
      RelativeLayout rlDeviceFeedTime = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFeedTime == null) {
        break missingId;
      }

      id = ViewIds.sbDeviceFeed;
      // The SwitchButton type is inferred from this local. A view with this ID of another class
      // throws ClassCastException at assignment instead of the missing-ID error.
      SwitchButton sbDeviceFeed = ViewBindings.findChildViewById(rootView, id);
      if (sbDeviceFeed == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceFeedFreq;
      TextView tvDeviceFeedFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceFeedFreq == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceFeedTimeMethod;
      TextView tvDeviceFeedTimeMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceFeedTimeMethod == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceFeedTimePoint;
      TextView tvDeviceFeedTimePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceFeedTimePoint == null) {
        break missingId;
      }

      // All six locals are non-null here. The cast is the last check that can fail.
      return new Item8621WifiReverseLayoutBinding((LinearLayout) rootView, rlDeviceFeedFreq, rlDeviceFeedTime, sbDeviceFeed, tvDeviceFeedFreq, tvDeviceFeedTimeMethod, tvDeviceFeedTimePoint);
    }
    // For example, if only the time-point view is absent, the first five lookups pass and the
    // message carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
