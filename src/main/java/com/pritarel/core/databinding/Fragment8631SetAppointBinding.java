/*
 * Binds the appointment-editing layout's nine required children to named final fields; they
 * include two RelativeLayout rows, several TextViews and an ImageView. Callers obtain an instance
 * from inflate, which inflates the layout and delegates to bind, or from bind on an existing tree.
 * bind checks each child in turn and stops at the first one not found, so the exception reports
 * only that id even if later ones are missing too. A binding that is built successfully never
 * changes its references afterwards.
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
 * Binding for R.layout.fragment8631_set_appoint.
 */
public final class Fragment8631SetAppointBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its LinearLayout type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack8631SetAppoint;

  /**
   * RelativeLayout rather than View, so a differently typed element under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlCloseTime8631SetAppoint;

  @NonNull
  public final RelativeLayout rlOpenTime8631SetAppoint;

  @NonNull
  public final TextView tvDelete8631SetAppoint;

  @NonNull
  public final TextView tvOpenTime8631SetAppoint;

  @NonNull
  public final TextView tvSave8631SetAppoint;

  @NonNull
  public final TextView tvStartLen8631SetAppoint;

  @NonNull
  public final TextView tvWeek8631SetAppoint;

  /**
   * Held as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View weekRepeat;

  /**
   * Private. bind is the only creator and supplies a non-null value for each of the ten
   * parameters.
   */
  private Fragment8631SetAppointBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack8631SetAppoint,
      @NonNull RelativeLayout rlCloseTime8631SetAppoint,
      @NonNull RelativeLayout rlOpenTime8631SetAppoint,
      @NonNull TextView tvDelete8631SetAppoint,
      @NonNull TextView tvOpenTime8631SetAppoint,
      @NonNull TextView tvSave8631SetAppoint,
      @NonNull TextView tvStartLen8631SetAppoint,
      @NonNull TextView tvWeek8631SetAppoint,
      @NonNull View weekRepeat) {
    this.rootView = rootView;
    this.ivBack8631SetAppoint = ivBack8631SetAppoint;
    this.rlCloseTime8631SetAppoint = rlCloseTime8631SetAppoint;
    this.rlOpenTime8631SetAppoint = rlOpenTime8631SetAppoint;
    this.tvDelete8631SetAppoint = tvDelete8631SetAppoint;
    this.tvOpenTime8631SetAppoint = tvOpenTime8631SetAppoint;
    this.tvSave8631SetAppoint = tvSave8631SetAppoint;
    this.tvStartLen8631SetAppoint = tvStartLen8631SetAppoint;
    this.tvWeek8631SetAppoint = tvWeek8631SetAppoint;
    this.weekRepeat = weekRepeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is left detached and has no parent
   * layout params.
   */
  @NonNull
  public static Fragment8631SetAppointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment8631SetAppointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater. addView below does the attaching, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment8631_set_appoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment8631SetAppointBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id takes that view's id, so leaving the block by break carries the
    // failing id out. Example: if tvDelete8631SetAppoint is the first absent view, id equals
    // ViewIds.tvDelete8631SetAppoint, and the five lookups after it never run.
    missingId: {
      id = ViewIds.ivBack8631SetAppoint;
      ImageView ivBack8631SetAppoint = ViewBindings.findChildViewById(rootView, id);
      if (ivBack8631SetAppoint == null) {
        break missingId;
      }

      id = ViewIds.rlCloseTime8631SetAppoint;
      RelativeLayout rlCloseTime8631SetAppoint = ViewBindings.findChildViewById(rootView, id);
      if (rlCloseTime8631SetAppoint == null) {
        break missingId;
      }

      id = ViewIds.rlOpenTime8631SetAppoint;
      RelativeLayout rlOpenTime8631SetAppoint = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenTime8631SetAppoint == null) {
        break missingId;
      }

      id = ViewIds.tvDelete8631SetAppoint;
      TextView tvDelete8631SetAppoint = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete8631SetAppoint == null) {
        break missingId;
      }

      id = ViewIds.tvOpenTime8631SetAppoint;
      TextView tvOpenTime8631SetAppoint = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime8631SetAppoint == null) {
        break missingId;
      }

      id = ViewIds.tvSave8631SetAppoint;
      TextView tvSave8631SetAppoint = ViewBindings.findChildViewById(rootView, id);
      if (tvSave8631SetAppoint == null) {
        break missingId;
      }

      id = ViewIds.tvStartLen8631SetAppoint;
      TextView tvStartLen8631SetAppoint = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLen8631SetAppoint == null) {
        break missingId;
      }

      id = ViewIds.tvWeek8631SetAppoint;
      TextView tvWeek8631SetAppoint = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek8631SetAppoint == null) {
        break missingId;
      }

      id = ViewIds.weekRepeat;
      View weekRepeat = ViewBindings.findChildViewById(rootView, id);
      if (weekRepeat == null) {
        break missingId;
      }

      // All nine children were found. A root that is not a LinearLayout still fails here with
      // ClassCastException.
      return new Fragment8631SetAppointBinding((LinearLayout) rootView, ivBack8631SetAppoint, rlCloseTime8631SetAppoint, rlOpenTime8631SetAppoint, tvDelete8631SetAppoint, tvOpenTime8631SetAppoint, tvSave8631SetAppoint, tvStartLen8631SetAppoint, tvWeek8631SetAppoint, weekRepeat);
    }
    // getResourceName itself throws Resources.NotFoundException if the recorded id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
