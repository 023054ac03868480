/*
 * Gives a fragment typed handles on the colour-selection layout: a picker view, three
 * ColorSeekView sliders, their text labels, and the back and save controls. Either inflate
 * overload builds the view tree and passes its root to bind; bind can also be called alone on a
 * tree inflated elsewhere. bind looks up thirteen required children one after another. It either
 * constructs the binding or throws, naming the first id it could not resolve. The binding holds no
 * state beyond these final references, so one instance stays tied to the tree it was bound to.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.core.R;
import com.pritarel.core.view.MyColorPickerView;

import app.resources.ViewIds;

/**
 * Binding for R.layout.fragment8621c_select_color: a colour wheel and R/G/B sliders to pick one custom colour.
 */
public final class Fragment8621cSelectColorBinding implements ViewBinding {
  /**
   * Set only when the top element of the bound tree is a LinearLayout, because bind casts to that
   * type before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final ColorSeekView csvBSelectCustomColor;

  @NonNull
  public final ColorSeekView csvGSelectCustomColor;

  @NonNull
  public final ColorSeekView csvRSelectCustomColor;

  /**
   * Typed as MyColorPickerView, so bind fails with ClassCastException if the view under this id is
   * some other class.
   */
  @NonNull
  public final MyColorPickerView imageViewPicker;

  /**
   * Only View is promised here, so the save control can be any View subclass in the layout without
   * a change to this class.
   */
  @NonNull
  public final View saveButton;

  @NonNull
  public final TextView tvBlueValue;

  @NonNull
  public final TextView tvGreenValue;

  @NonNull
  public final TextView tvRedValue;

  @NonNull
  public final TextView tvRgbShow;

  @NonNull
  public final TextView tvSelectCustomColorBCsv;

  @NonNull
  public final TextView tvSelectCustomColorGCsv;

  @NonNull
  public final TextView tvSelectCustomColorRCsv;

  /**
   * Reachable only through bind, which passes a non-null view for every parameter.
   */
  private Fragment8621cSelectColorBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull ColorSeekView csvBSelectCustomColor, @NonNull ColorSeekView csvGSelectCustomColor, @NonNull ColorSeekView csvRSelectCustomColor, @NonNull MyColorPickerView imageViewPicker, @NonNull View saveButton, @NonNull TextView tvBlueValue, @NonNull TextView tvGreenValue, @NonNull TextView tvRedValue, @NonNull TextView tvRgbShow, @NonNull TextView tvSelectCustomColorBCsv, @NonNull TextView tvSelectCustomColorGCsv, @NonNull TextView tvSelectCustomColorRCsv) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.csvBSelectCustomColor = csvBSelectCustomColor;
    this.csvGSelectCustomColor = csvGSelectCustomColor;
    this.csvRSelectCustomColor = csvRSelectCustomColor;
    this.imageViewPicker = imageViewPicker;
    this.saveButton = saveButton;
    this.tvBlueValue = tvBlueValue;
    this.tvGreenValue = tvGreenValue;
    this.tvRedValue = tvRedValue;
    this.tvRgbShow = tvRgbShow;
    this.tvSelectCustomColorBCsv = tvSelectCustomColorBCsv;
    this.tvSelectCustomColorGCsv = tvSelectCustomColorGCsv;
    this.tvSelectCustomColorRCsv = tvSelectCustomColorRCsv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflate with no parent container.
   */
  @NonNull
  public static Fragment8621cSelectColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment8621cSelectColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so bind always gets the inflated root itself;
    // attaching happens only through addView below. parent is passed so layout params can come
    // from it. A true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment8621c_select_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment8621cSelectColorBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, on a break, it still names the view that failed.
    // Example: if the first five children resolve but saveButton does not, control leaves the
    // block with id = ViewIds.saveButton, and the last seven lookups are skipped.
    missingId: {
      id = ViewIds.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.csvBSelectCustomColor;
      ColorSeekView csvBSelectCustomColor = ViewBindings.findChildViewById(rootView, id);
      if (csvBSelectCustomColor == null) {
        break missingId;
      }

      id = ViewIds.csvGSelectCustomColor;
      ColorSeekView csvGSelectCustomColor = ViewBindings.findChildViewById(rootView, id);
      if (csvGSelectCustomColor == null) {
        break missingId;
      }

      id = ViewIds.csvRSelectCustomColor;
      ColorSeekView csvRSelectCustomColor = ViewBindings.findChildViewById(rootView, id);
      if (csvRSelectCustomColor == null) {
        break missingId;
      }

      id = ViewIds.imageViewPicker;
      MyColorPickerView imageViewPicker = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPicker == null) {
        break missingId;
      }

      id = ViewIds.saveButton;
      View saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.tvBlueValue;
      TextView tvBlueValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueValue == null) {
        break missingId;
      }

      id = ViewIds.tvGreenValue;
      TextView tvGreenValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGreenValue == null) {
        break missingId;
      }

      id = ViewIds.tvRedValue;
      TextView tvRedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRedValue == null) {
        break missingId;
      }

      id = ViewIds.tvRgbShow;
      TextView tvRgbShow = ViewBindings.findChildViewById(rootView, id);
      if (tvRgbShow == null) {
        break missingId;
      }

      id = ViewIds.tvSelectCustomColorBCsv;
      TextView tvSelectCustomColorBCsv = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCustomColorBCsv == null) {
        break missingId;
      }

      id = ViewIds.tvSelectCustomColorGCsv;
      TextView tvSelectCustomColorGCsv = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCustomColorGCsv == null) {
        break missingId;
      }

      id = ViewIds.tvSelectCustomColorRCsv;
      TextView tvSelectCustomColorRCsv = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCustomColorRCsv == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast to LinearLayout is the
      // last check that can fail.
      return new Fragment8621cSelectColorBinding((LinearLayout) rootView, backButton, csvBSelectCustomColor, csvGSelectCustomColor, csvRSelectCustomColor, imageViewPicker, saveButton, tvBlueValue, tvGreenValue, tvRedValue, tvRgbShow, tvSelectCustomColorBCsv, tvSelectCustomColorGCsv, tvSelectCustomColorRCsv);
    }
    // Only the first missing id is reported. If the recorded id has no resource name,
    // getResourceName throws Resources.NotFoundException instead of this message being built.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so nothing forces callers of
    // bind or inflate to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
