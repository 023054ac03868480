/*
 * Binds the fragment_device8631_realtime layout to fourteen typed child fields: a BubbleSeekBar
 * from an external library, six image views, a NestedScrollView and six text views. Both inflate
 * overloads produce the tree and pass it to bind. Bind checks each id in declaration order and
 * leaves the labeled block at the first absent view; only a complete pass builds the object
 * through the private constructor. Every field is therefore non-null once a binding exists, and
 * the root must be a LinearLayout for the final cast to succeed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.core.widget.NestedScrollView;
import com.xw.repo.BubbleSeekBar;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_device8631_realtime.
 */
public final class FragmentDevice8631RealtimeBinding implements ViewBinding {
  /**
   * Returned by getRoot. The NestedScrollView field is a separate descendant, so the scrolling
   * container is not the root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The type comes from the com.xw.repo library, so binding also depends on the layout declaring
   * this view as that class.
   */
  @NonNull
  public final BubbleSeekBar bsbSpeedValue;

  @NonNull
  public final ImageView ivBack8631Realtime;

  @NonNull
  public final ImageView ivBattery8631Realtime;

  @NonNull
  public final ImageView ivLightState8631Realtime;

  @NonNull
  public final ImageView ivOnline8631Realtime;

  @NonNull
  public final ImageView ivSearchState8631Realtime;

  @NonNull
  public final ImageView ivWork8631Realtime;

  /**
   * Found only by id, so it may sit at any depth beneath rootView.
   */
  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final TextView tvLightState8631Realtime;

  @NonNull
  public final TextView tvSearchState8631Realtime;

  @NonNull
  public final TextView tvTimeTip8631Realtime;

  @NonNull
  public final TextView tvTitle8631Realtime;

  @NonNull
  public final TextView tvWorkState8631Realtime;

  @NonNull
  public final TextView tvWorkTime8631Realtime;

  /**
   * Receives views that bind has already checked as non-null. Because the constructor is private,
   * no other class can build a binding around views that were not looked up.
   */
  private FragmentDevice8631RealtimeBinding(@NonNull LinearLayout rootView,
      @NonNull BubbleSeekBar bsbSpeedValue,
      @NonNull ImageView ivBack8631Realtime,
      @NonNull ImageView ivBattery8631Realtime,
      @NonNull ImageView ivLightState8631Realtime,
      @NonNull ImageView ivOnline8631Realtime,
      @NonNull ImageView ivSearchState8631Realtime,
      @NonNull ImageView ivWork8631Realtime,
      @NonNull NestedScrollView nsvContainer,
      @NonNull TextView tvLightState8631Realtime,
      @NonNull TextView tvSearchState8631Realtime,
      @NonNull TextView tvTimeTip8631Realtime,
      @NonNull TextView tvTitle8631Realtime,
      @NonNull TextView tvWorkState8631Realtime,
      @NonNull TextView tvWorkTime8631Realtime) {
    this.rootView = rootView;
    this.bsbSpeedValue = bsbSpeedValue;
    this.ivBack8631Realtime = ivBack8631Realtime;
    this.ivBattery8631Realtime = ivBattery8631Realtime;
    this.ivLightState8631Realtime = ivLightState8631Realtime;
    this.ivOnline8631Realtime = ivOnline8631Realtime;
    this.ivSearchState8631Realtime = ivSearchState8631Realtime;
    this.ivWork8631Realtime = ivWork8631Realtime;
    this.nsvContainer = nsvContainer;
    this.tvLightState8631Realtime = tvLightState8631Realtime;
    this.tvSearchState8631Realtime = tvSearchState8631Realtime;
    this.tvTimeTip8631Realtime = tvTimeTip8631Realtime;
    this.tvTitle8631Realtime = tvTitle8631Realtime;
    this.tvWorkState8631Realtime = tvWorkState8631Realtime;
    this.tvWorkTime8631Realtime = tvWorkTime8631Realtime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8631RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8631RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root; the parent, if any, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_device8631_realtime, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent and stays attached.
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8631RealtimeBinding bind(@NonNull View rootView) {
    int id;
    // Control leaves this block either through the return, when all views are found, or through a
    // break, when one is missing. id is updated before each lookup, so a break always reports the
    // current one.
    missingId: {
      id = ViewIds.bsbSpeedValue;
      // findChildViewById is generic, and the cast to BubbleSeekBar happens on assignment. A wrong
      // class therefore fails with ClassCastException, not the missing-view message.
      BubbleSeekBar bsbSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (bsbSpeedValue == null) {
        break missingId;
      }

      id = ViewIds.ivBack8631Realtime;
      ImageView ivBack8631Realtime = ViewBindings.findChildViewById(rootView, id);
      if (ivBack8631Realtime == null) {
        break missingId;
      }

      id = ViewIds.ivBattery8631Realtime;
      ImageView ivBattery8631Realtime = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery8631Realtime == null) {
        break missingId;
      }

      id = ViewIds.ivLightState8631Realtime;
      ImageView ivLightState8631Realtime = ViewBindings.findChildViewById(rootView, id);
      if (ivLightState8631Realtime == null) {
        break missingId;
      }

      id = ViewIds.ivOnline8631Realtime;
      ImageView ivOnline8631Realtime = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline8631Realtime == null) {
        break missingId;
      }

      id = ViewIds.ivSearchState8631Realtime;
      ImageView ivSearchState8631Realtime = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchState8631Realtime == null) {
        break missingId;
      }

      id = ViewIds.ivWork8631Realtime;
      ImageView ivWork8631Realtime = ViewBindings.findChildViewById(rootView, id);
      if (ivWork8631Realtime == null) {
        break missingId;
      }

      // Suppose nsvContainer is missing. The seven earlier lookups succeed, the break leaves id at
      // ViewIds.nsvContainer, and none of the six text views is looked up.
      id = ViewIds.nsvContainer;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = ViewIds.tvLightState8631Realtime;
      TextView tvLightState8631Realtime = ViewBindings.findChildViewById(rootView, id);
      if (tvLightState8631Realtime == null) {
        break missingId;
      }

      id = ViewIds.tvSearchState8631Realtime;
      TextView tvSearchState8631Realtime = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchState8631Realtime == null) {
        break missingId;
      }

      id = ViewIds.tvTimeTip8631Realtime;
      TextView tvTimeTip8631Realtime = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip8631Realtime == null) {
        break missingId;
      }

      id = ViewIds.tvTitle8631Realtime;
      TextView tvTitle8631Realtime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle8631Realtime == null) {
        break missingId;
      }

      id = ViewIds.tvWorkState8631Realtime;
      TextView tvWorkState8631Realtime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkState8631Realtime == null) {
        break missingId;
      }

      id = ViewIds.tvWorkTime8631Realtime;
      TextView tvWorkTime8631Realtime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTime8631Realtime == null) {
        break missingId;
      }

      // The root is cast last; a root that is not a LinearLayout throws ClassCastException even
      // after all fourteen children were found.
      return new FragmentDevice8631RealtimeBinding((LinearLayout) rootView, bsbSpeedValue, ivBack8631Realtime, ivBattery8631Realtime, ivLightState8631Realtime, ivOnline8631Realtime, ivSearchState8631Realtime, ivWork8631Realtime, nsvContainer, tvLightState8631Realtime, tvSearchState8631Realtime, tvTimeTip8631Realtime, tvTitle8631Realtime, tvWorkState8631Realtime, tvWorkTime8631Realtime);
    }
    // The numeric id is turned into its resource name so the exception text shows which layout id
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
