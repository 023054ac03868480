/*
 * Wraps one inflated LinearLayout and exposes nine of its children: a back ImageView, three
 * RelativeLayout rows and five TextViews. Callers either hand an existing view to bind or call
 * inflate, which inflates the layout resource and then delegates to bind. bind resolves the
 * children one at a time in a fixed order and stops at the first absent one, so either every field
 * is set or no instance is returned.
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
 * Binding for R.layout.fragment_device8621c_feed_set_appoint: one feed appointment: time, week days and portions.
 */
public final class FragmentDevice8621cFeedSetAppointBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; its only source is the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv8621cFeedSetAppointBack;

  @NonNull
  public final RelativeLayout rl8621TimingFeedFreq;

  @NonNull
  public final RelativeLayout rl8621TimingOpenTime;

  @NonNull
  public final RelativeLayout rl8621TimingWeek;

  @NonNull
  public final TextView tv8621cFeedSetAppointSave;

  @NonNull
  public final TextView tv8621TimingDelete;

  @NonNull
  public final TextView tv8621TimingFeedFreq;

  @NonNull
  public final TextView tv8621TimingOpenTime;

  @NonNull
  public final TextView tv8621TimingWeek;

  /**
   * Only bind calls this, and only after all nine lookups have succeeded, so no argument can be
   * null here.
   */
  private FragmentDevice8621cFeedSetAppointBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv8621cFeedSetAppointBack, @NonNull RelativeLayout rl8621TimingFeedFreq, @NonNull RelativeLayout rl8621TimingOpenTime, @NonNull RelativeLayout rl8621TimingWeek, @NonNull TextView tv8621cFeedSetAppointSave, @NonNull TextView tv8621TimingDelete, @NonNull TextView tv8621TimingFeedFreq, @NonNull TextView tv8621TimingOpenTime, @NonNull TextView tv8621TimingWeek) {
    this.rootView = rootView;
    this.iv8621cFeedSetAppointBack = iv8621cFeedSetAppointBack;
    this.rl8621TimingFeedFreq = rl8621TimingFeedFreq;
    this.rl8621TimingOpenTime = rl8621TimingOpenTime;
    this.rl8621TimingWeek = rl8621TimingWeek;
    this.tv8621cFeedSetAppointSave = tv8621cFeedSetAppointSave;
    this.tv8621TimingDelete = tv8621TimingDelete;
    this.tv8621TimingFeedFreq = tv8621TimingFeedFreq;
    this.tv8621TimingOpenTime = tv8621TimingOpenTime;
    this.tv8621TimingWeek = tv8621TimingWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8621cFeedSetAppointBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8621cFeedSetAppointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the view handed to bind is always the layout's root. When
    // a parent is given, it contributes only layout params at this point.
    View root = inflater.inflate(R.layout.fragment_device8621c_feed_set_appoint, parent, false);
    // Attaching requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8621cFeedSetAppointBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it identifies the view that was
    // missing.
    missingId: {
      // Lookups run in field order and the first miss wins. If both rl8621TimingWeek and
      // tv8621TimingDelete are absent, only rl8621TimingWeek is reported, because its check comes
      // first.
      id = ViewIds.iv8621cFeedSetAppointBack;
      ImageView iv8621cFeedSetAppointBack = ViewBindings.findChildViewById(rootView, id);
      if (iv8621cFeedSetAppointBack == null) {
        break missingId;
      }

      id = ViewIds.rl8621TimingFeedFreq;
      RelativeLayout rl8621TimingFeedFreq = ViewBindings.findChildViewById(rootView, id);
      if (rl8621TimingFeedFreq == null) {
        break missingId;
      }

      id = ViewIds.rl8621TimingOpenTime;
      RelativeLayout rl8621TimingOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (rl8621TimingOpenTime == null) {
        break missingId;
      }

      id = ViewIds.rl8621TimingWeek;
      RelativeLayout rl8621TimingWeek = ViewBindings.findChildViewById(rootView, id);
      if (rl8621TimingWeek == null) {
        break missingId;
      }

      id = ViewIds.tv8621cFeedSetAppointSave;
      TextView tv8621cFeedSetAppointSave = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cFeedSetAppointSave == null) {
        break missingId;
      }

      id = ViewIds.tv8621TimingDelete;
      TextView tv8621TimingDelete = ViewBindings.findChildViewById(rootView, id);
      if (tv8621TimingDelete == null) {
        break missingId;
      }

      id = ViewIds.tv8621TimingFeedFreq;
      TextView tv8621TimingFeedFreq = ViewBindings.findChildViewById(rootView, id);
      if (tv8621TimingFeedFreq == null) {
        break missingId;
      }

      id = ViewIds.tv8621TimingOpenTime;
      TextView tv8621TimingOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8621TimingOpenTime == null) {
        break missingId;
      }

      id = ViewIds.tv8621TimingWeek;
      TextView tv8621TimingWeek = ViewBindings.findChildViewById(rootView, id);
      if (tv8621TimingWeek == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // every child was found.
      return new FragmentDevice8621cFeedSetAppointBinding((LinearLayout) rootView, iv8621cFeedSetAppointBack, rl8621TimingFeedFreq, rl8621TimingOpenTime, rl8621TimingWeek, tv8621cFeedSetAppointSave, tv8621TimingDelete, tv8621TimingFeedFreq, tv8621TimingOpenTime, tv8621TimingWeek);
    }
    // getResourceName turns the numeric id into the resource's full package:type/entry name, so
    // the exception shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
