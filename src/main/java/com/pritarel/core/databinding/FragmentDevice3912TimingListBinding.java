/*
 * Wraps the inflated fragment_device3912_timing_list layout in typed fields for its app bar, back
 * icon, list, toolbar and two text views. inflate builds the tree and passes it to bind, which
 * looks up all six children before calling the private constructor, so no instance holds a null
 * field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;
public final class FragmentDevice3912TimingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout abl3912TimingList;

  @NonNull
  public final ImageView iv3912TimingListBack;

  @NonNull
  public final RecyclerView rv3912Timing;

  @NonNull
  public final Toolbar tb3912TimingList;

  @NonNull
  public final TextView tv3912TimingAddReservation;

  @NonNull
  public final TextView tv3912TimingList;

  /**
   * Arguments follow the field order one to one; only bind calls this.
   */
  private FragmentDevice3912TimingListBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout abl3912TimingList, @NonNull ImageView iv3912TimingListBack,
      @NonNull RecyclerView rv3912Timing, @NonNull Toolbar tb3912TimingList,
      @NonNull TextView tv3912TimingAddReservation, @NonNull TextView tv3912TimingList) {
    this.rootView = rootView;
    this.abl3912TimingList = abl3912TimingList;
    this.iv3912TimingListBack = iv3912TimingListBack;
    this.rv3912Timing = rv3912Timing;
    this.tb3912TimingList = tb3912TimingList;
    this.tv3912TimingAddReservation = tv3912TimingAddReservation;
    this.tv3912TimingList = tv3912TimingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice3912TimingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root's layout_ attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice3912TimingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so the returned view is the layout root; when attachToParent is
    // true, parent must be non-null because it is added to by hand below.
    View root = inflater.inflate(R.layout.fragment_device3912_timing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice3912TimingListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each lookup so that, on a break, it names the child that was not
    // found rather than an earlier one.
    missingId: {
      id = ViewIds.abl3912TimingList;
      AppBarLayout abl3912TimingList = ViewBindings.findChildViewById(rootView, id);
      if (abl3912TimingList == null) {
        break missingId;
      }

      id = ViewIds.iv3912TimingListBack;
      ImageView iv3912TimingListBack = ViewBindings.findChildViewById(rootView, id);
      if (iv3912TimingListBack == null) {
        break missingId;
      }

      id = ViewIds.rv3912Timing;
      // Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it.
      RecyclerView rv3912Timing = ViewBindings.findChildViewById(rootView, id);
      if (rv3912Timing == null) {
        break missingId;
      }

      id = ViewIds.tb3912TimingList;
      Toolbar tb3912TimingList = ViewBindings.findChildViewById(rootView, id);
      if (tb3912TimingList == null) {
        break missingId;
      }

      id = ViewIds.tv3912TimingAddReservation;
      TextView tv3912TimingAddReservation = ViewBindings.findChildViewById(rootView, id);
      if (tv3912TimingAddReservation == null) {
        break missingId;
      }

      id = ViewIds.tv3912TimingList;
      TextView tv3912TimingList = ViewBindings.findChildViewById(rootView, id);
      if (tv3912TimingList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only now, after the six children are found; a root of
      // another class throws ClassCastException.
      return new FragmentDevice3912TimingListBinding((LinearLayout) rootView, abl3912TimingList,
          iv3912TimingListBack, rv3912Timing, tb3912TimingList, tv3912TimingAddReservation,
          tv3912TimingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the resource name, for example when
    // the list's ID is absent from the inflated layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
