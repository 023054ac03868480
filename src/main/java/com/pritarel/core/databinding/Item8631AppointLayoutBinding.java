/*
 * Holds typed references to the six required child views of the item8631_appoint_layout row, which
 * sit under its LinearLayout root. Both inflate overloads end in bind. bind looks each child up by
 * its ViewIds id in a fixed order and builds the binding only when every lookup returns a view.
 * The first lookup that finds nothing leaves the labelled block, and the id still held in the
 * shared local names that child in the thrown NullPointerException.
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
 * Binding for R.layout.item8631_appoint_layout.
 */
public final class Item8631AppointLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlSelectOpenTime;

  @NonNull
  public final RelativeLayout rlTimeLenAppoint;

  @NonNull
  public final SwitchButton sbIsOpen;

  @NonNull
  public final TextView tvOpenTime;

  @NonNull
  public final TextView tvOpenTimeMethod;

  @NonNull
  public final TextView tvTimeLenValueAppoint;

  /**
   * Private, so instances come only from bind after all six lookups succeed; no field is ever
   * null.
   */
  private Item8631AppointLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlSelectOpenTime,
      @NonNull RelativeLayout rlTimeLenAppoint,
      @NonNull SwitchButton sbIsOpen,
      @NonNull TextView tvOpenTime,
      @NonNull TextView tvOpenTimeMethod,
      @NonNull TextView tvTimeLenValueAppoint) {
    this.rootView = rootView;
    this.rlSelectOpenTime = rlSelectOpenTime;
    this.rlTimeLenAppoint = rlTimeLenAppoint;
    this.sbIsOpen = sbIsOpen;
    this.tvOpenTime = tvOpenTime;
    this.tvOpenTimeMethod = tvOpenTimeMethod;
    this.tvTimeLenValueAppoint = tvTimeLenValueAppoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item8631AppointLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes have no container to turn into
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item8631AppointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached: parent, when given, only supplies the LayoutParams type, and
    // attaching is done by addView afterwards. attachToParent true with a null parent fails there
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.item8631_appoint_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item8631AppointLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.rlSelectOpenTime;
      RelativeLayout rlSelectOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectOpenTime == null) {
        break missingId;
      }

      id = ViewIds.rlTimeLenAppoint;
      RelativeLayout rlTimeLenAppoint = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeLenAppoint == null) {
        break missingId;
      }

      id = ViewIds.sbIsOpen;
      SwitchButton sbIsOpen = ViewBindings.findChildViewById(rootView, id);
      if (sbIsOpen == null) {
        break missingId;
      }

      id = ViewIds.tvOpenTime;
      TextView tvOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }

      id = ViewIds.tvOpenTimeMethod;
      TextView tvOpenTimeMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTimeMethod == null) {
        break missingId;
      }

      id = ViewIds.tvTimeLenValueAppoint;
      TextView tvTimeLenValueAppoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLenValueAppoint == null) {
        break missingId;
      }

      return new Item8631AppointLayoutBinding((LinearLayout) rootView, rlSelectOpenTime, rlTimeLenAppoint, sbIsOpen, tvOpenTime, tvOpenTimeMethod, tvTimeLenValueAppoint);
    }
    // getResourceName gives the id's full package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
