/*
 * Wraps one item8622_appoint row: two RelativeLayouts, a SwitchButton and three TextViews inside a
 * LinearLayout root. Its fields and lookup order mirror Item8621WifiReverseLayoutBinding, with
 * different IDs and layout. inflate creates the tree and optionally attaches it, and always hands
 * the root to bind. bind checks the six IDs in field order and produces a binding only when all
 * six are present. Otherwise it throws a NullPointerException naming the first absent ID.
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
 * Binding for R.layout.item8622_appoint.
 */
public final class Item8622AppointBinding implements ViewBinding {
  /**
   * bind casts the incoming view to this type, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two RelativeLayout IDs are required as well; deleting either from the layout makes bind
   * throw even if the TextViews remain.
   */
  @NonNull
  public final RelativeLayout rl8622AppointFeedFreq;

  @NonNull
  public final RelativeLayout rl8622AppointFeedTime;

  /**
   * The switch is the third lookup. If both it and a TextView are missing, the switch's ID is
   * reported.
   */
  @NonNull
  public final SwitchButton sb8622AppointFeed;

  @NonNull
  public final TextView tv8622AppointFeedFreq;

  @NonNull
  public final TextView tv8622AppointFeedTimeMethod;

  @NonNull
  public final TextView tv8622AppointFeedTimePoint;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private Item8622AppointBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rl8622AppointFeedFreq,
      @NonNull RelativeLayout rl8622AppointFeedTime,
      @NonNull SwitchButton sb8622AppointFeed,
      @NonNull TextView tv8622AppointFeedFreq,
      @NonNull TextView tv8622AppointFeedTimeMethod,
      @NonNull TextView tv8622AppointFeedTimePoint) {
    this.rootView = rootView;
    this.rl8622AppointFeedFreq = rl8622AppointFeedFreq;
    this.rl8622AppointFeedTime = rl8622AppointFeedTime;
    this.sb8622AppointFeed = sb8622AppointFeed;
    this.tv8622AppointFeedFreq = tv8622AppointFeedFreq;
    this.tv8622AppointFeedTimeMethod = tv8622AppointFeedTimeMethod;
    this.tv8622AppointFeedTimePoint = tv8622AppointFeedTimePoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item8622AppointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller decides where the row goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item8622AppointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the row from parent's layout params
    // while returning the row itself. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item8622_appoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item8622AppointBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so the error below always reports the lookup that
    // broke out.
    missingId: {
      id = ViewIds.rl8622AppointFeedFreq;
      // Searches only below rootView; with duplicate IDs the first child subtree containing a
      // match wins.
      RelativeLayout rl8622AppointFeedFreq = ViewBindings.findChildViewById(rootView, id);
      if (rl8622AppointFeedFreq == null) {
        break missingId;
      }

      id = ViewIds.rl8622AppointFeedTime;
      RelativeLayout rl8622AppointFeedTime = ViewBindings.findChildViewById(rootView, id);
      if (rl8622AppointFeedTime == null) {
        break missingId;
      }

      id = ViewIds.sb8622AppointFeed;
      SwitchButton sb8622AppointFeed = ViewBindings.findChildViewById(rootView, id);
      if (sb8622AppointFeed == null) {
        break missingId;
      }

      id = ViewIds.tv8622AppointFeedFreq;
      TextView tv8622AppointFeedFreq = ViewBindings.findChildViewById(rootView, id);
      if (tv8622AppointFeedFreq == null) {
        break missingId;
      }

      id = ViewIds.tv8622AppointFeedTimeMethod;
      TextView tv8622AppointFeedTimeMethod = ViewBindings.findChildViewById(rootView, id);
      if (tv8622AppointFeedTimeMethod == null) {
        break missingId;
      }

      id = ViewIds.tv8622AppointFeedTimePoint;
      TextView tv8622AppointFeedTimePoint = ViewBindings.findChildViewById(rootView, id);
      if (tv8622AppointFeedTimePoint == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded; a root of the wrong type throws
      // ClassCastException here.
      return new Item8622AppointBinding((LinearLayout) rootView, rl8622AppointFeedFreq, rl8622AppointFeedTime, sb8622AppointFeed, tv8622AppointFeedFreq, tv8622AppointFeedTimeMethod, tv8622AppointFeedTimePoint);
    }
    // Builds the message from the resource name rather than the integer, so the failing view can
    // be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
