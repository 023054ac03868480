/*
 * Binds the fragment_hsb layout, whose root is a ConstraintLayout, to typed references for a
 * ColorPicker palette, hue, saturation and value bars, and their text labels. inflate builds the
 * tree and delegates to bind. bind resolves thirteen child views by id in field order. It returns
 * a binding only when all thirteen are found and otherwise throws a NullPointerException with the
 * first missing resource name.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnorix.colorpickerdemo.colorpicker.view.hsb.ColorPicker;
import com.elnorix.colorpickerdemo.colorpicker.view.hsb.HueBar;
import com.elnorix.colorpickerdemo.colorpicker.view.hsb.SaturationBar;
import com.elnorix.colorpickerdemo.colorpicker.view.hsb.ValueBar;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Every field is final and set once from bind, so a binding always points at the same views.
 */
public final class FragmentHsbBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings, getRoot here returns a ConstraintLayout, and no field
   * aliases it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The hue, saturation and value bars and the palette are typed to their own classes, so bind
   * fails if the layout uses a different class under these ids.
   */
  @NonNull
  public final HueBar hbColorPickerHsbH;

  @NonNull
  public final ColorPicker hsb8621cCpColorPickerPalette;

  @NonNull
  public final LinearLayout ll8621cHsbShow;

  @NonNull
  public final LinearLayout llColorPickerModelHsbLayout;

  @NonNull
  public final SaturationBar sbColorPickerHsbS;

  @NonNull
  public final TextView tv8621cHsbB;

  @NonNull
  public final TextView tv8621cHsbH;

  @NonNull
  public final TextView tv8621cHsbS;

  @NonNull
  public final TextView tv8621cHsbShow;

  @NonNull
  public final TextView tvColorPickerHsbB;

  @NonNull
  public final TextView tvColorPickerHsbH;

  @NonNull
  public final TextView tvColorPickerHsbS;

  @NonNull
  public final ValueBar vbColorPickerHsbB;

  /**
   * Private so that instances come only from bind, after every lookup has returned non-null.
   */
  private FragmentHsbBinding(@NonNull ConstraintLayout rootView, @NonNull HueBar hbColorPickerHsbH,
      @NonNull ColorPicker hsb8621cCpColorPickerPalette, @NonNull LinearLayout ll8621cHsbShow,
      @NonNull LinearLayout llColorPickerModelHsbLayout,
      @NonNull SaturationBar sbColorPickerHsbS, @NonNull TextView tv8621cHsbB,
      @NonNull TextView tv8621cHsbH, @NonNull TextView tv8621cHsbS,
      @NonNull TextView tv8621cHsbShow, @NonNull TextView tvColorPickerHsbB,
      @NonNull TextView tvColorPickerHsbH, @NonNull TextView tvColorPickerHsbS,
      @NonNull ValueBar vbColorPickerHsbB) {
    this.rootView = rootView;
    this.hbColorPickerHsbH = hbColorPickerHsbH;
    this.hsb8621cCpColorPickerPalette = hsb8621cCpColorPickerPalette;
    this.ll8621cHsbShow = ll8621cHsbShow;
    this.llColorPickerModelHsbLayout = llColorPickerModelHsbLayout;
    this.sbColorPickerHsbS = sbColorPickerHsbS;
    this.tv8621cHsbB = tv8621cHsbB;
    this.tv8621cHsbH = tv8621cHsbH;
    this.tv8621cHsbS = tv8621cHsbS;
    this.tv8621cHsbShow = tv8621cHsbShow;
    this.tvColorPickerHsbB = tvColorPickerHsbB;
    this.tvColorPickerHsbH = tvColorPickerHsbH;
    this.tvColorPickerHsbS = tvColorPickerHsbS;
    this.vbColorPickerHsbB = vbColorPickerHsbB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHsbBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHsbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself; the optional parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.fragment_hsb, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHsbBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error below.
    int id;
    // Lookups follow field order. For example, if both sbColorPickerHsbS and vbColorPickerHsbB are
    // absent, the saturation bar is checked first and its id is reported.
    missingId: {
      id = ViewIds.hbColorPickerHsbH;
      HueBar hbColorPickerHsbH = ViewBindings.findChildViewById(rootView, id);
      if (hbColorPickerHsbH == null) {
        break missingId;
      }

      id = ViewIds.hsb8621cCpColorPickerPalette;
      // findChildViewById searches below rootView and its result is cast to ColorPicker at this
      // assignment; a view of another class throws ClassCastException rather than yielding null.
      ColorPicker hsb8621cCpColorPickerPalette = ViewBindings.findChildViewById(rootView, id);
      if (hsb8621cCpColorPickerPalette == null) {
        break missingId;
      }

      id = ViewIds.ll8621cHsbShow;
      LinearLayout ll8621cHsbShow = ViewBindings.findChildViewById(rootView, id);
      if (ll8621cHsbShow == null) {
        break missingId;
      }

      id = ViewIds.llColorPickerModelHsbLayout;
      // This layout is a child found by lookup, not the root, so it goes through the same null
      // check as the other views.
      LinearLayout llColorPickerModelHsbLayout = ViewBindings.findChildViewById(rootView, id);
      if (llColorPickerModelHsbLayout == null) {
        break missingId;
      }

      id = ViewIds.sbColorPickerHsbS;
      SaturationBar sbColorPickerHsbS = ViewBindings.findChildViewById(rootView, id);
      if (sbColorPickerHsbS == null) {
        break missingId;
      }

      id = ViewIds.tv8621cHsbB;
      TextView tv8621cHsbB = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cHsbB == null) {
        break missingId;
      }

      id = ViewIds.tv8621cHsbH;
      TextView tv8621cHsbH = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cHsbH == null) {
        break missingId;
      }

      id = ViewIds.tv8621cHsbS;
      TextView tv8621cHsbS = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cHsbS == null) {
        break missingId;
      }

      id = ViewIds.tv8621cHsbShow;
      TextView tv8621cHsbShow = ViewBindings.findChildViewById(rootView, id);
      if (tv8621cHsbShow == null) {
        break missingId;
      }

      id = ViewIds.tvColorPickerHsbB;
      TextView tvColorPickerHsbB = ViewBindings.findChildViewById(rootView, id);
      if (tvColorPickerHsbB == null) {
        break missingId;
      }

      id = ViewIds.tvColorPickerHsbH;
      TextView tvColorPickerHsbH = ViewBindings.findChildViewById(rootView, id);
      if (tvColorPickerHsbH == null) {
        break missingId;
      }

      id = ViewIds.tvColorPickerHsbS;
      TextView tvColorPickerHsbS = ViewBindings.findChildViewById(rootView, id);
      if (tvColorPickerHsbS == null) {
        break missingId;
      }

      id = ViewIds.vbColorPickerHsbB;
      ValueBar vbColorPickerHsbB = ViewBindings.findChildViewById(rootView, id);
      if (vbColorPickerHsbB == null) {
        break missingId;
      }

      // At this point all thirteen locals are non-null. The root is cast to ConstraintLayout,
      // which throws ClassCastException if the inflated root is some other type.
      return new FragmentHsbBinding((ConstraintLayout) rootView, hbColorPickerHsbH,
          hsb8621cCpColorPickerPalette, ll8621cHsbShow, llColorPickerModelHsbLayout,
          sbColorPickerHsbS, tv8621cHsbB, tv8621cHsbH, tv8621cHsbS, tv8621cHsbShow,
          tvColorPickerHsbB, tvColorPickerHsbH, tvColorPickerHsbS, vbColorPickerHsbB);
    }
    // Uses the id left by the last assignment before the break to build a readable resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
