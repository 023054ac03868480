/*
 * Builds a holder of typed references to the views of the fragment_rgb layout, whose root is a
 * NestedScrollView. A caller either calls inflate, which inflates R.layout.fragment_rgb and passes
 * the new root to bind, or calls bind on a root it already has. bind looks up nineteen child views
 * by ViewIds id in a fixed order and stops at the first one that is absent, throwing with that
 * view's resource name. Only when every lookup succeeds does it call the private constructor, so
 * each field points at a view found at bind time.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnorix.colorpickerdemo.colorpicker.view.MyColorPicker;
import com.pritarel.core.R;
import com.pritarel.core.view.MyColorPickerView;
import com.pritarel.core.view.MyColorSeekView;

import app.resources.ViewIds;

public final class FragmentRgbBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type is NestedScrollView because bind casts the
   * incoming root to that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MyColorPickerView imageViewPicker;

  @NonNull
  public final ImageView ivRgbSwitch;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivWhiteSwitch;

  @NonNull
  public final LinearLayout llRbgSetColor;

  @NonNull
  public final LinearLayout llRbgShow;

  @NonNull
  public final LinearLayout llRgbSwitch;

  @NonNull
  public final LinearLayout llWhiteSwitch;

  @NonNull
  public final MyColorSeekView mcsvRgb;

  /**
   * Typed as MyColorPicker from the com.elnorix package, a different class from the
   * MyColorPickerView held in imageViewPicker.
   */
  @NonNull
  public final MyColorPicker myColor;

  @NonNull
  public final RecyclerView rvCustomColor;

  @NonNull
  public final TextView tvBlue;

  @NonNull
  public final TextView tvBlueValue;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final TextView tvGreen;

  @NonNull
  public final TextView tvGreenValue;

  @NonNull
  public final TextView tvRed;

  @NonNull
  public final TextView tvRedValue;

  @NonNull
  public final TextView tvRgbShow;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself stores them without checks.
   */
  private FragmentRgbBinding(@NonNull NestedScrollView rootView,
      @NonNull MyColorPickerView imageViewPicker, @NonNull ImageView ivRgbSwitch,
      @NonNull ImageView ivSwitch, @NonNull ImageView ivWhiteSwitch,
      @NonNull LinearLayout llRbgSetColor, @NonNull LinearLayout llRbgShow,
      @NonNull LinearLayout llRgbSwitch, @NonNull LinearLayout llWhiteSwitch,
      @NonNull MyColorSeekView mcsvRgb, @NonNull MyColorPicker myColor,
      @NonNull RecyclerView rvCustomColor, @NonNull TextView tvBlue, @NonNull TextView tvBlueValue,
      @NonNull TextView tvBrightness, @NonNull TextView tvGreen, @NonNull TextView tvGreenValue,
      @NonNull TextView tvRed, @NonNull TextView tvRedValue, @NonNull TextView tvRgbShow) {
    this.rootView = rootView;
    this.imageViewPicker = imageViewPicker;
    this.ivRgbSwitch = ivRgbSwitch;
    this.ivSwitch = ivSwitch;
    this.ivWhiteSwitch = ivWhiteSwitch;
    this.llRbgSetColor = llRbgSetColor;
    this.llRbgShow = llRbgShow;
    this.llRgbSwitch = llRgbSwitch;
    this.llWhiteSwitch = llWhiteSwitch;
    this.mcsvRgb = mcsvRgb;
    this.myColor = myColor;
    this.rvCustomColor = rvCustomColor;
    this.tvBlue = tvBlue;
    this.tvBlueValue = tvBlueValue;
    this.tvBrightness = tvBrightness;
    this.tvGreen = tvGreen;
    this.tvGreenValue = tvGreenValue;
    this.tvRed = tvRed;
    this.tvRedValue = tvRedValue;
    this.tvRgbShow = tvRgbShow;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and no parent supplies its layout parameters.
   */
  @NonNull
  public static FragmentRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always passed as false, so a parent only supplies layout parameters here;
    // adding the root below keeps bind working on the inflated layout root and not on the parent,
    // which LayoutInflater would return if asked to attach.
    View root = inflater.inflate(R.layout.fragment_rgb, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, as long as it is a NestedScrollView containing all nineteen
   * ids; a root of another class fails the cast in the constructor call with a ClassCastException,
   * after all lookups have passed.
   */
  @NonNull
  public static FragmentRgbBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // Lookups stop at the first miss, so only the earliest missing view is reported: if ivSwitch
      // and tvRed are both absent, id holds ViewIds.ivSwitch and tvRed is never searched.
      id = ViewIds.imageViewPicker;
      // findChildViewById is generic, so a view with this id but of another class fails with a
      // ClassCastException at this assignment rather than returning null.
      MyColorPickerView imageViewPicker = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPicker == null) {
        break missingId;
      }

      id = ViewIds.ivRgbSwitch;
      ImageView ivRgbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivRgbSwitch == null) {
        break missingId;
      }

      id = ViewIds.ivSwitch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = ViewIds.ivWhiteSwitch;
      ImageView ivWhiteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivWhiteSwitch == null) {
        break missingId;
      }

      id = ViewIds.llRbgSetColor;
      LinearLayout llRbgSetColor = ViewBindings.findChildViewById(rootView, id);
      if (llRbgSetColor == null) {
        break missingId;
      }

      id = ViewIds.llRbgShow;
      LinearLayout llRbgShow = ViewBindings.findChildViewById(rootView, id);
      if (llRbgShow == null) {
        break missingId;
      }

      id = ViewIds.llRgbSwitch;
      LinearLayout llRgbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llRgbSwitch == null) {
        break missingId;
      }

      id = ViewIds.llWhiteSwitch;
      LinearLayout llWhiteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llWhiteSwitch == null) {
        break missingId;
      }

      id = ViewIds.mcsvRgb;
      MyColorSeekView mcsvRgb = ViewBindings.findChildViewById(rootView, id);
      if (mcsvRgb == null) {
        break missingId;
      }

      id = ViewIds.myColor;
      MyColorPicker myColor = ViewBindings.findChildViewById(rootView, id);
      if (myColor == null) {
        break missingId;
      }

      id = ViewIds.rvCustomColor;
      RecyclerView rvCustomColor = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomColor == null) {
        break missingId;
      }

      id = ViewIds.tvBlue;
      TextView tvBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlue == null) {
        break missingId;
      }

      id = ViewIds.tvBlueValue;
      TextView tvBlueValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueValue == null) {
        break missingId;
      }

      id = ViewIds.tvBrightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      id = ViewIds.tvGreen;
      TextView tvGreen = ViewBindings.findChildViewById(rootView, id);
      if (tvGreen == null) {
        break missingId;
      }

      id = ViewIds.tvGreenValue;
      TextView tvGreenValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGreenValue == null) {
        break missingId;
      }

      id = ViewIds.tvRed;
      TextView tvRed = ViewBindings.findChildViewById(rootView, id);
      if (tvRed == null) {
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

      // Reached only when all nineteen lookups returned a view.
      return new FragmentRgbBinding((NestedScrollView) rootView, imageViewPicker, ivRgbSwitch,
          ivSwitch, ivWhiteSwitch, llRbgSetColor, llRbgShow, llRgbSwitch, llWhiteSwitch, mcsvRgb,
          myColor, rvCustomColor, tvBlue, tvBlueValue, tvBrightness, tvGreen, tvGreenValue, tvRed,
          tvRedValue, tvRgbShow);
    }
    // Every break comes right after id is set, so id here always names the first view that was not
    // found; getResourceName turns it into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required id therefore fails here, at bind time, not later when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
