/*
 * Gives typed access to the views of the fragment_device8622_set_appoint layout: a back image,
 * three row containers with their value texts, and delete and save texts. Callers start at either
 * inflate overload or, with a view already inflated, at bind. Inflate builds the view tree and
 * passes it to bind, which resolves every id and then runs the private constructor. A binding is
 * returned only once all nine child views are found, so every public field is non-null for the
 * life of the object.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_device8622_set_appoint.
 */
public final class FragmentDevice8622SetAppointBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, narrowed to LinearLayout; getRoot hands it out as the
   * view to display.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv8622SetAppointBack;

  @NonNull
  public final RelativeLayout rl8622SetAppointFeedFreq;

  @NonNull
  public final RelativeLayout rl8622SetAppointOpenTime;

  @NonNull
  public final RelativeLayout rl8622SetAppointweek;

  @NonNull
  public final TextView tv8622SetAppointDelete;

  @NonNull
  public final TextView tv8622SetAppointFeedFreq;

  @NonNull
  public final TextView tv8622SetAppointOpenTime;

  @NonNull
  public final TextView tv8622SetAppointSave;

  @NonNull
  public final TextView tv8622SetAppointWeek;

  /**
   * Private so that instances come only from bind, which has already checked each argument; the
   * constructor stores the references without checking them again.
   */
  private FragmentDevice8622SetAppointBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iv8622SetAppointBack,
      @NonNull RelativeLayout rl8622SetAppointFeedFreq,
      @NonNull RelativeLayout rl8622SetAppointOpenTime,
      @NonNull RelativeLayout rl8622SetAppointweek,
      @NonNull TextView tv8622SetAppointDelete,
      @NonNull TextView tv8622SetAppointFeedFreq,
      @NonNull TextView tv8622SetAppointOpenTime,
      @NonNull TextView tv8622SetAppointSave,
      @NonNull TextView tv8622SetAppointWeek) {
    this.rootView = rootView;
    this.iv8622SetAppointBack = iv8622SetAppointBack;
    this.rl8622SetAppointFeedFreq = rl8622SetAppointFeedFreq;
    this.rl8622SetAppointOpenTime = rl8622SetAppointOpenTime;
    this.rl8622SetAppointweek = rl8622SetAppointweek;
    this.tv8622SetAppointDelete = tv8622SetAppointDelete;
    this.tv8622SetAppointFeedFreq = tv8622SetAppointFeedFreq;
    this.tv8622SetAppointOpenTime = tv8622SetAppointOpenTime;
    this.tv8622SetAppointSave = tv8622SetAppointSave;
    this.tv8622SetAppointWeek = tv8622SetAppointWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8622SetAppointBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8622SetAppointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so that the inflater returns the layout's own root rather
    // than the parent. The parent is still used for the root's layout params. When asked, the root
    // is added by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_device8622_set_appoint, parent, false);
    // A non-null parent is required whenever attachToParent is true, because addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8622SetAppointBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it names exactly the view that
    // was not found.
    int id;
    // The labeled block has a single exit for failed lookups: each null result breaks out to the
    // error code after the block, and only a full pass reaches the return inside it.
    missingId: {
      id = ViewIds.iv8622SetAppointBack;
      // The search covers the views beneath rootView, not rootView itself. The generic result is
      // cast to ImageView on assignment, so a view of another class with this id throws
      // ClassCastException here rather than reporting a missing view.
      ImageView iv8622SetAppointBack = ViewBindings.findChildViewById(rootView, id);
      if (iv8622SetAppointBack == null) {
        break missingId;
      }

      id = ViewIds.rl8622SetAppointFeedFreq;
      RelativeLayout rl8622SetAppointFeedFreq = ViewBindings.findChildViewById(rootView, id);
      if (rl8622SetAppointFeedFreq == null) {
        break missingId;
      }

      id = ViewIds.rl8622SetAppointOpenTime;
      RelativeLayout rl8622SetAppointOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (rl8622SetAppointOpenTime == null) {
        break missingId;
      }

      id = ViewIds.rl8622SetAppointweek;
      RelativeLayout rl8622SetAppointweek = ViewBindings.findChildViewById(rootView, id);
      if (rl8622SetAppointweek == null) {
        break missingId;
      }

      id = ViewIds.tv8622SetAppointDelete;
      TextView tv8622SetAppointDelete = ViewBindings.findChildViewById(rootView, id);
      if (tv8622SetAppointDelete == null) {
        break missingId;
      }

      id = ViewIds.tv8622SetAppointFeedFreq;
      TextView tv8622SetAppointFeedFreq = ViewBindings.findChildViewById(rootView, id);
      if (tv8622SetAppointFeedFreq == null) {
        break missingId;
      }

      id = ViewIds.tv8622SetAppointOpenTime;
      TextView tv8622SetAppointOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8622SetAppointOpenTime == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first gap. If both the save and week texts were
      // missing, only the save text's id would be reported, because the break happens before the
      // week lookup runs.
      id = ViewIds.tv8622SetAppointSave;
      TextView tv8622SetAppointSave = ViewBindings.findChildViewById(rootView, id);
      if (tv8622SetAppointSave == null) {
        break missingId;
      }

      id = ViewIds.tv8622SetAppointWeek;
      TextView tv8622SetAppointWeek = ViewBindings.findChildViewById(rootView, id);
      if (tv8622SetAppointWeek == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class throws ClassCastException here even
      // after every child was found.
      return new FragmentDevice8622SetAppointBinding((LinearLayout) rootView, iv8622SetAppointBack, rl8622SetAppointFeedFreq, rl8622SetAppointOpenTime, rl8622SetAppointweek, tv8622SetAppointDelete, tv8622SetAppointFeedFreq, tv8622SetAppointOpenTime, tv8622SetAppointSave, tv8622SetAppointWeek);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // carries a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
