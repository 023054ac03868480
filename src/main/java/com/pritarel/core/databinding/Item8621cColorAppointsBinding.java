/*
 * Binds one item8621c_color_appoints row, the largest layout here, with fourteen child views under
 * a LinearLayout root. The children are one LinearLayout, three RelativeLayouts, a SwitchButton
 * and nine TextViews. inflate loads the layout and passes the root to bind. bind looks up the
 * fourteen IDs one after another and constructs the binding only after every lookup has succeeded.
 * Because any failure stops at the first missing ID, adding, renaming or removing a view in the
 * layout has to be matched here. Otherwise every row fails to bind with a NullPointerException
 * naming that ID.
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
 * Binding for R.layout.item8621c_color_appoints: one lamp appointment row with its colour.
 */
public final class Item8621cColorAppointsBinding implements ViewBinding {
  /**
   * The root itself is not looked up by ID; bind only casts the view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only LinearLayout child and the first lookup in bind, so if several IDs are absent the
   * error names this one.
   */
  @NonNull
  public final LinearLayout ll8621cColorAppointsRgbw;

  /**
   * The three RelativeLayout fields are required in their own right. The layout must keep their
   * IDs even if only the TextViews are used.
   */
  @NonNull
  public final RelativeLayout rl8621cColorAppointEndTime;

  @NonNull
  public final RelativeLayout rl8621cColorAppointsLightMode;

  @NonNull
  public final RelativeLayout rl8621cColorAppointStartTime;

  /**
   * Looked up fifth, after the four container views and before any TextView.
   */
  @NonNull
  public final SwitchButton swb8621cColorAppoints;

  /**
   * The TextView fields are checked in alphabetical order of their names, not in the order the
   * views appear on screen. That order decides which ID is reported when more than one is missing.
   */
  @NonNull
  public final TextView tv8621cColorAppointB;

  @NonNull
  public final TextView tv8621cColorAppointEndTime;

  @NonNull
  public final TextView tv8621cColorAppointG;

  @NonNull
  public final TextView tv8621cColorAppointR;

  @NonNull
  public final TextView tv8621cColorAppointsLightMode;

  @NonNull
  public final TextView tv8621cColorAppointsStartDate;

  @NonNull
  public final TextView tv8621cColorAppointStartTime;

  @NonNull
  public final TextView tv8621cColorAppointW;

  @NonNull
  public final TextView tv8621cColorAppointWF;

  /**
   * Private, so a binding exists only after bind has found all fourteen views, which is why every
   * field can be NonNull and final.
   */
  private Item8621cColorAppointsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll8621cColorAppointsRgbw, @NonNull RelativeLayout rl8621cColorAppointEndTime, @NonNull RelativeLayout rl8621cColorAppointsLightMode, @NonNull RelativeLayout rl8621cColorAppointStartTime, @NonNull SwitchButton swb8621cColorAppoints, @NonNull TextView tv8621cColorAppointB, @NonNull TextView tv8621cColorAppointEndTime, @NonNull TextView tv8621cColorAppointG, @NonNull TextView tv8621cColorAppointR, @NonNull TextView tv8621cColorAppointsLightMode, @NonNull TextView tv8621cColorAppointsStartDate, @NonNull TextView tv8621cColorAppointStartTime, @NonNull TextView tv8621cColorAppointW, @NonNull TextView tv8621cColorAppointWF) {
    this.rootView = rootView;
    this.ll8621cColorAppointsRgbw = ll8621cColorAppointsRgbw;
    this.rl8621cColorAppointEndTime = rl8621cColorAppointEndTime;
    this.rl8621cColorAppointsLightMode = rl8621cColorAppointsLightMode;
    this.rl8621cColorAppointStartTime = rl8621cColorAppointStartTime;
    this.swb8621cColorAppoints = swb8621cColorAppoints;
    this.tv8621cColorAppointB = tv8621cColorAppointB;
    this.tv8621cColorAppointEndTime = tv8621cColorAppointEndTime;
    this.tv8621cColorAppointG = tv8621cColorAppointG;
    this.tv8621cColorAppointR = tv8621cColorAppointR;
    this.tv8621cColorAppointsLightMode = tv8621cColorAppointsLightMode;
    this.tv8621cColorAppointsStartDate = tv8621cColorAppointsStartDate;
    this.tv8621cColorAppointStartTime = tv8621cColorAppointStartTime;
    this.tv8621cColorAppointW = tv8621cColorAppointW;
    this.tv8621cColorAppointWF = tv8621cColorAppointWF;
  }

  /**
   * Returns the same LinearLayout bind was given. A caller adding the row to a container elsewhere
   * should add this view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item8621cColorAppointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with a null parent and no attach; the row gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item8621cColorAppointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so that inflate returns the row's root and not the parent. Attaching
    // happens below, and only when asked. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item8621c_color_appoints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the missing-ID check runs on every inflation.
    return bind(root);
  }

  @NonNull
  public static Item8621cColorAppointsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Before each lookup, id is set to the ID about to be searched. When a lookup returns null,
      // the break exits with id still holding that ID for the error message.
      id = ViewIds.ll8621cColorAppointsRgbw;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // the first match in child order. A root that is not a ViewGroup makes every lookup null, so
      // the first ID is reported.
      LinearLayout ll8621cColorAppointsRgbw = ViewBindings.findChildViewById(rootView, id);
      if (ll8621cColorAppointsRgbw == null) {
        break missingId;
      }

      id = ViewIds.rl8621cColorAppointEndTime;
      RelativeLayout rl8621cColorAppointEndTime = ViewBindings.findChildViewById(rootView, id);
      if (rl8621cColorAppointEndTime == null) {
        break missingId;
      }

      id = ViewIds.rl8621cColorAppointsLightMode;
      RelativeLayout rl8621cColorAppointsLightMode = ViewBindings.findChildViewById(rootView, id);
      if (rl8621cColorAppointsLightMode == null) {
        break missingId;
      }

      id = ViewIds.rl8621cColorAppointStartTime;
      RelativeLayout rl8621cColorAppointStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rl8621cColorAppointStartTime == null) {
        break missingId;
      }

      id = ViewIds.swb8621cColorAppoints;
      // The SwitchButton type comes from this local. A view found under this ID with another class
      // throws ClassCastException at assignment, not the missing-ID error.
      SwitchButton swb8621cColorAppoints = ViewBindings.findChildViewById(rootView, id);
      if (swb8621cColorAppoints == null) {
        break missingId;
      }

      id = ViewIds.tv8621cColorAppointB;
      TextView tv8621cColorAppointB = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cColorAppointB == null) {
        break missingId;
      }

      id = ViewIds.tv8621cColorAppointEndTime;
      TextView tv8621cColorAppointEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cColorAppointEndTime == null) {
        break missingId;
      }

      id = ViewIds.tv8621cColorAppointG;
      TextView tv8621cColorAppointG = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cColorAppointG == null) {
        break missingId;
      }

      id = ViewIds.tv8621cColorAppointR;
      TextView tv8621cColorAppointR = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cColorAppointR == null) {
        break missingId;
      }

      id = ViewIds.tv8621cColorAppointsLightMode;
      TextView tv8621cColorAppointsLightMode = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cColorAppointsLightMode == null) {
        break missingId;
      }

      id = ViewIds.tv8621cColorAppointsStartDate;
      TextView tv8621cColorAppointsStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cColorAppointsStartDate == null) {
        break missingId;
      }

      id = ViewIds.tv8621cColorAppointStartTime;
      TextView tv8621cColorAppointStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cColorAppointStartTime == null) {
        break missingId;
      }

      id = ViewIds.tv8621cColorAppointW;
      TextView tv8621cColorAppointW = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cColorAppointW == null) {
        break missingId;
      }

      // Last of the fourteen lookups. Reaching the return below means all of them were non-null.
      id = ViewIds.tv8621cColorAppointWF;
      TextView tv8621cColorAppointWF = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cColorAppointWF == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. All but the root are of the
      // same few types, so a swapped pair would still compile.
      return new Item8621cColorAppointsBinding((LinearLayout) rootView, ll8621cColorAppointsRgbw, rl8621cColorAppointEndTime, rl8621cColorAppointsLightMode, rl8621cColorAppointStartTime, swb8621cColorAppoints, tv8621cColorAppointB, tv8621cColorAppointEndTime, tv8621cColorAppointG, tv8621cColorAppointR, tv8621cColorAppointsLightMode, tv8621cColorAppointsStartDate, tv8621cColorAppointStartTime, tv8621cColorAppointW, tv8621cColorAppointWF);
    }
    // Example: if only the end-time TextView is absent, the first six lookups succeed. The message
    // then carries that view's package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
