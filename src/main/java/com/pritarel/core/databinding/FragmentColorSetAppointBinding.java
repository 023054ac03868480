/*
 * Builds a typed view holder for the single-appointment editing layout. bind looks up twenty-two
 * children by their ViewIds constants in declaration order, and the twenty-third field reuses the
 * delete control through a cast. Both inflate overloads create the view tree and pass its root to
 * bind, and bind passes everything to the private constructor, which only stores it. Any child
 * that cannot be found stops the process with a NullPointerException naming the first absent id.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_color_set_appoint: one lamp appointment: times, week days, lamp mode and colour.
 */
public final class FragmentColorSetAppointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared only as View, yet bind casts this same object to TextView, so the view behind
   * ViewIds.appointDelete must really be a TextView or bind throws ClassCastException.
   */
  @NonNull
  public final View appointDelete;

  @NonNull
  public final View appointSave;

  @NonNull
  public final View back;

  /**
   * The three colour seek views and the brightness one share the ColorSeekView type, so a mix-up
   * between their ids would still pass the type checks in bind.
   */
  @NonNull
  public final ColorSeekView csvColorSetAppointB;

  @NonNull
  public final ColorSeekView csvColorSetAppointBrightness;

  @NonNull
  public final ColorSeekView csvColorSetAppointG;

  @NonNull
  public final ColorSeekView csvColorSetAppointR;

  @NonNull
  public final View endTimeSelect;

  /**
   * This field is typed FrameLayout and llColorSetAppointLightMode is typed LinearLayout. bind
   * enforces these classes through its assignments, so changing the container type in the layout
   * means changing the field type too.
   */
  @NonNull
  public final FrameLayout flColorSetAppointBrightness;

  @NonNull
  public final View lightModeSelect;

  @NonNull
  public final LinearLayout llColorSetAppointLightMode;

  @NonNull
  public final View openTimeSelect;

  @NonNull
  public final View repeatTimeSelect;

  /**
   * Required like every other field: bind throws if the layout lacks ViewIds.tv8621cChannelHint.
   */
  @NonNull
  public final TextView tv8621cChannelHint;

  @NonNull
  public final TextView tvColorSetAppointB;

  @NonNull
  public final TextView tvColorSetAppointBrightness;

  @NonNull
  public final TextView tvColorSetAppointEndTime;

  @NonNull
  public final TextView tvColorSetAppointG;

  @NonNull
  public final TextView tvColorSetAppointLightMode;

  @NonNull
  public final TextView tvColorSetAppointOpenTime;

  @NonNull
  public final TextView tvColorSetAppointR;

  @NonNull
  public final TextView tvColorSetAppointRepeatTime;

  /**
   * Holds the same object as appointDelete, so changing its text or visibility changes the delete
   * control itself.
   */
  @NonNull
  public final TextView tvColorSetAppointsDelete;

  /**
   * Takes the root and twenty-three children purely by position. Many are View or TextView, so
   * swapping two arguments of the same type would compile and wire the wrong views. Each reference
   * is stored unchanged.
   */
  private FragmentColorSetAppointBinding(@NonNull LinearLayout rootView, @NonNull View appointDelete, @NonNull View appointSave, @NonNull View back, @NonNull ColorSeekView csvColorSetAppointB, @NonNull ColorSeekView csvColorSetAppointBrightness, @NonNull ColorSeekView csvColorSetAppointG, @NonNull ColorSeekView csvColorSetAppointR, @NonNull View endTimeSelect, @NonNull FrameLayout flColorSetAppointBrightness, @NonNull View lightModeSelect, @NonNull LinearLayout llColorSetAppointLightMode, @NonNull View openTimeSelect, @NonNull View repeatTimeSelect, @NonNull TextView tv8621cChannelHint, @NonNull TextView tvColorSetAppointB, @NonNull TextView tvColorSetAppointBrightness, @NonNull TextView tvColorSetAppointEndTime, @NonNull TextView tvColorSetAppointG, @NonNull TextView tvColorSetAppointLightMode, @NonNull TextView tvColorSetAppointOpenTime, @NonNull TextView tvColorSetAppointR, @NonNull TextView tvColorSetAppointRepeatTime, @NonNull TextView tvColorSetAppointsDelete) {
    this.rootView = rootView;
    this.appointDelete = appointDelete;
    this.appointSave = appointSave;
    this.back = back;
    this.csvColorSetAppointB = csvColorSetAppointB;
    this.csvColorSetAppointBrightness = csvColorSetAppointBrightness;
    this.csvColorSetAppointG = csvColorSetAppointG;
    this.csvColorSetAppointR = csvColorSetAppointR;
    this.endTimeSelect = endTimeSelect;
    this.flColorSetAppointBrightness = flColorSetAppointBrightness;
    this.lightModeSelect = lightModeSelect;
    this.llColorSetAppointLightMode = llColorSetAppointLightMode;
    this.openTimeSelect = openTimeSelect;
    this.repeatTimeSelect = repeatTimeSelect;
    this.tv8621cChannelHint = tv8621cChannelHint;
    this.tvColorSetAppointB = tvColorSetAppointB;
    this.tvColorSetAppointBrightness = tvColorSetAppointBrightness;
    this.tvColorSetAppointEndTime = tvColorSetAppointEndTime;
    this.tvColorSetAppointG = tvColorSetAppointG;
    this.tvColorSetAppointLightMode = tvColorSetAppointLightMode;
    this.tvColorSetAppointOpenTime = tvColorSetAppointOpenTime;
    this.tvColorSetAppointR = tvColorSetAppointR;
    this.tvColorSetAppointRepeatTime = tvColorSetAppointRepeatTime;
    this.tvColorSetAppointsDelete = tvColorSetAppointsDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorSetAppointBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorSetAppointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root, not the parent, while a
    // given parent still supplies layout params. The manual addView below then attaches it when
    // asked.
    View root = inflater.inflate(R.layout.fragment_color_set_appoint, parent, false);
    // A true attachToParent with a null parent ends in NullPointerException from parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorSetAppointBinding bind(@NonNull View rootView) {
    // id records the constant being tried. Each null result breaks out of the labelled block with
    // id still pointing at that constant, which the code after the block turns into a readable
    // name.
    int id;
    missingId: {
      id = ViewIds.appointDelete;
      // The result is used twice: as appointDelete and, cast to TextView, as
      // tvColorSetAppointsDelete.
      View appointDelete = ViewBindings.findChildViewById(rootView, id);
      if (appointDelete == null) {
        break missingId;
      }

      id = ViewIds.appointSave;
      View appointSave = ViewBindings.findChildViewById(rootView, id);
      if (appointSave == null) {
        break missingId;
      }

      id = ViewIds.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.csvColorSetAppointB;
      // The declared type of each local drives the generic return type of findChildViewById, so a
      // view of the wrong class throws ClassCastException here rather than counting as absent.
      ColorSeekView csvColorSetAppointB = ViewBindings.findChildViewById(rootView, id);
      if (csvColorSetAppointB == null) {
        break missingId;
      }

      id = ViewIds.csvColorSetAppointBrightness;
      ColorSeekView csvColorSetAppointBrightness = ViewBindings.findChildViewById(rootView, id);
      if (csvColorSetAppointBrightness == null) {
        break missingId;
      }

      id = ViewIds.csvColorSetAppointG;
      ColorSeekView csvColorSetAppointG = ViewBindings.findChildViewById(rootView, id);
      if (csvColorSetAppointG == null) {
        break missingId;
      }

      id = ViewIds.csvColorSetAppointR;
      ColorSeekView csvColorSetAppointR = ViewBindings.findChildViewById(rootView, id);
      if (csvColorSetAppointR == null) {
        break missingId;
      }

      id = ViewIds.endTimeSelect;
      View endTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (endTimeSelect == null) {
        break missingId;
      }

      id = ViewIds.flColorSetAppointBrightness;
      FrameLayout flColorSetAppointBrightness = ViewBindings.findChildViewById(rootView, id);
      if (flColorSetAppointBrightness == null) {
        break missingId;
      }

      id = ViewIds.lightModeSelect;
      View lightModeSelect = ViewBindings.findChildViewById(rootView, id);
      if (lightModeSelect == null) {
        break missingId;
      }

      id = ViewIds.llColorSetAppointLightMode;
      LinearLayout llColorSetAppointLightMode = ViewBindings.findChildViewById(rootView, id);
      if (llColorSetAppointLightMode == null) {
        break missingId;
      }

      id = ViewIds.openTimeSelect;
      View openTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (openTimeSelect == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields. For example, if both repeatTimeSelect and
      // tvColorSetAppointB were absent, the exception would name repeatTimeSelect, the earlier of
      // the two.
      id = ViewIds.repeatTimeSelect;
      View repeatTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (repeatTimeSelect == null) {
        break missingId;
      }

      id = ViewIds.tv8621cChannelHint;
      TextView tv8621cChannelHint = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cChannelHint == null) {
        break missingId;
      }

      id = ViewIds.tvColorSetAppointB;
      TextView tvColorSetAppointB = ViewBindings.findChildViewById(rootView, id);
      if (tvColorSetAppointB == null) {
        break missingId;
      }

      id = ViewIds.tvColorSetAppointBrightness;
      TextView tvColorSetAppointBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvColorSetAppointBrightness == null) {
        break missingId;
      }

      id = ViewIds.tvColorSetAppointEndTime;
      TextView tvColorSetAppointEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvColorSetAppointEndTime == null) {
        break missingId;
      }

      id = ViewIds.tvColorSetAppointG;
      TextView tvColorSetAppointG = ViewBindings.findChildViewById(rootView, id);
      if (tvColorSetAppointG == null) {
        break missingId;
      }

      id = ViewIds.tvColorSetAppointLightMode;
      TextView tvColorSetAppointLightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvColorSetAppointLightMode == null) {
        break missingId;
      }

      id = ViewIds.tvColorSetAppointOpenTime;
      TextView tvColorSetAppointOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvColorSetAppointOpenTime == null) {
        break missingId;
      }

      id = ViewIds.tvColorSetAppointR;
      TextView tvColorSetAppointR = ViewBindings.findChildViewById(rootView, id);
      if (tvColorSetAppointR == null) {
        break missingId;
      }

      id = ViewIds.tvColorSetAppointRepeatTime;
      TextView tvColorSetAppointRepeatTime = ViewBindings.findChildViewById(rootView, id);
      if (tvColorSetAppointRepeatTime == null) {
        break missingId;
      }

      // The delete text that the fragments hide is the delete control itself, so it is taken by
      // cast rather than looked up.
      TextView tvColorSetAppointsDelete = (TextView) appointDelete;

      // Reached only when all twenty-two lookups returned a view. The rootView cast can still fail
      // with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentColorSetAppointBinding((LinearLayout) rootView, appointDelete, appointSave, back, csvColorSetAppointB, csvColorSetAppointBrightness, csvColorSetAppointG, csvColorSetAppointR, endTimeSelect, flColorSetAppointBrightness, lightModeSelect, llColorSetAppointLightMode, openTimeSelect, repeatTimeSelect, tv8621cChannelHint, tvColorSetAppointB, tvColorSetAppointBrightness, tvColorSetAppointEndTime, tvColorSetAppointG, tvColorSetAppointLightMode, tvColorSetAppointOpenTime, tvColorSetAppointR, tvColorSetAppointRepeatTime, tvColorSetAppointsDelete);
    }
    // getResourceName yields the package:type/entry form of the id that came back null, so the
    // message points at one exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
