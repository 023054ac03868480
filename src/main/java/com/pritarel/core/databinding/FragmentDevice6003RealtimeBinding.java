/*
 * Holds typed references to the views of the fragment_device_6003_realtime layout, so callers
 * reach them without repeated id lookups. A caller gets an instance from inflate, which inflates
 * the layout and passes its root to bind, or by calling bind on a view that is already inflated.
 * bind resolves each required child by id in a fixed order, wraps the included toolbar in its own
 * binding, and passes everything to the private constructor. If any view is missing it throws
 * instead of returning a partly filled object. Every field is final and set once, so an instance
 * describes one inflated view tree.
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
import com.pritarel.core.view.LineChartView;
import com.pritarel.core.view.ProgressBarView;

import app.resources.ViewIds;

public final class FragmentDevice6003RealtimeBinding implements ViewBinding {
  /**
   * The inflated top-level view that getRoot returns; bind fills it by casting the view it
   * receives, so that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included toolbar layout, built by passing the include's root view to
   * LayoutDeviceRealtimeToolbarBinding.bind, which checks that layout's own children.
   */
  @NonNull
  public final LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar;

  @NonNull
  public final LineChartView lcv6003Realtime;

  @NonNull
  public final ProgressBarView pb6003RealtimeItem;

  @NonNull
  public final RelativeLayout rl6003RealtimeCo2;

  @NonNull
  public final RelativeLayout rl6003RealtimeHcho;

  @NonNull
  public final RelativeLayout rl6003RealtimeTemperature;

  @NonNull
  public final RelativeLayout rl6003RealtimeTvoc;

  @NonNull
  public final TextView tv6003RealtimeCo2;

  @NonNull
  public final TextView tv6003RealtimeCo2Name;

  @NonNull
  public final TextView tv6003RealtimeHcho;

  @NonNull
  public final TextView tv6003RealtimeHchoName;

  @NonNull
  public final TextView tv6003RealtimeItem;

  @NonNull
  public final TextView tv6003RealtimeItemQuality;

  @NonNull
  public final TextView tv6003RealtimeItemUnit;

  @NonNull
  public final TextView tv6003RealtimeItemValue;

  @NonNull
  public final TextView tv6003RealtimeTemp;

  @NonNull
  public final TextView tv6003RealtimeTemperatureName;

  @NonNull
  public final TextView tv6003RealtimeTvoc;

  @NonNull
  public final TextView tv6003RealtimeTvocName;

  @NonNull
  public final TextView tv6003TempUnit;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores them.
   */
  private FragmentDevice6003RealtimeBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar,
      @NonNull LineChartView lcv6003Realtime, @NonNull ProgressBarView pb6003RealtimeItem,
      @NonNull RelativeLayout rl6003RealtimeCo2, @NonNull RelativeLayout rl6003RealtimeHcho,
      @NonNull RelativeLayout rl6003RealtimeTemperature,
      @NonNull RelativeLayout rl6003RealtimeTvoc, @NonNull TextView tv6003RealtimeCo2,
      @NonNull TextView tv6003RealtimeCo2Name, @NonNull TextView tv6003RealtimeHcho,
      @NonNull TextView tv6003RealtimeHchoName, @NonNull TextView tv6003RealtimeItem,
      @NonNull TextView tv6003RealtimeItemQuality, @NonNull TextView tv6003RealtimeItemUnit,
      @NonNull TextView tv6003RealtimeItemValue, @NonNull TextView tv6003RealtimeTemp,
      @NonNull TextView tv6003RealtimeTemperatureName, @NonNull TextView tv6003RealtimeTvoc,
      @NonNull TextView tv6003RealtimeTvocName, @NonNull TextView tv6003TempUnit) {
    this.rootView = rootView;
    this.includeLayoutRealtimeToolbar = includeLayoutRealtimeToolbar;
    this.lcv6003Realtime = lcv6003Realtime;
    this.pb6003RealtimeItem = pb6003RealtimeItem;
    this.rl6003RealtimeCo2 = rl6003RealtimeCo2;
    this.rl6003RealtimeHcho = rl6003RealtimeHcho;
    this.rl6003RealtimeTemperature = rl6003RealtimeTemperature;
    this.rl6003RealtimeTvoc = rl6003RealtimeTvoc;
    this.tv6003RealtimeCo2 = tv6003RealtimeCo2;
    this.tv6003RealtimeCo2Name = tv6003RealtimeCo2Name;
    this.tv6003RealtimeHcho = tv6003RealtimeHcho;
    this.tv6003RealtimeHchoName = tv6003RealtimeHchoName;
    this.tv6003RealtimeItem = tv6003RealtimeItem;
    this.tv6003RealtimeItemQuality = tv6003RealtimeItemQuality;
    this.tv6003RealtimeItemUnit = tv6003RealtimeItemUnit;
    this.tv6003RealtimeItemValue = tv6003RealtimeItemValue;
    this.tv6003RealtimeTemp = tv6003RealtimeTemp;
    this.tv6003RealtimeTemperatureName = tv6003RealtimeTemperatureName;
    this.tv6003RealtimeTvoc = tv6003RealtimeTvoc;
    this.tv6003RealtimeTvocName = tv6003RealtimeTvocName;
    this.tv6003TempUnit = tv6003TempUnit;
  }

  /**
   * Returns the same LinearLayout on every call, the one that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to build layout
   * parameters from.
   */
  @NonNull
  public static FragmentDevice6003RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; parent is still passed so the root's layout
   * parameters are built for that parent type.
   */
  @NonNull
  public static FragmentDevice6003RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_6003_realtime, parent, false);
    // Attaching by hand keeps root as the inflated layout rather than the parent, which is the
    // view bind expects; when attachToParent is true, parent must not be null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that cannot be found, or
   * ClassCastException from the final cast if rootView is not a LinearLayout.
   */
  @NonNull
  public static FragmentDevice6003RealtimeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was missing.
    int id;
    // Labeled block: any failed lookup breaks out to the error path after it, so reaching the
    // return means every child was found.
    missingId: {
      id = ViewIds.include_layout_realtime_toolbar;
      View includeLayoutRealtimeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutRealtimeToolbar == null) {
        break missingId;
      }
      // Bound only after the null check; a view missing inside the toolbar layout makes this
      // nested bind throw on its own, before any later lookup runs.
      LayoutDeviceRealtimeToolbarBinding binding_includeLayoutRealtimeToolbar = LayoutDeviceRealtimeToolbarBinding.bind(includeLayoutRealtimeToolbar);

      // Each lookup searches the views below rootView; the order decides only which id is reported
      // when several views are absent.
      id = ViewIds.lcv_6003_realtime;
      LineChartView lcv6003Realtime = ViewBindings.findChildViewById(rootView, id);
      if (lcv6003Realtime == null) {
        break missingId;
      }

      id = ViewIds.pb_6003_realtime_item;
      ProgressBarView pb6003RealtimeItem = ViewBindings.findChildViewById(rootView, id);
      if (pb6003RealtimeItem == null) {
        break missingId;
      }

      id = ViewIds.rl_6003_realtime_co2;
      RelativeLayout rl6003RealtimeCo2 = ViewBindings.findChildViewById(rootView, id);
      if (rl6003RealtimeCo2 == null) {
        break missingId;
      }

      id = ViewIds.rl_6003_realtime_hcho;
      RelativeLayout rl6003RealtimeHcho = ViewBindings.findChildViewById(rootView, id);
      if (rl6003RealtimeHcho == null) {
        break missingId;
      }

      id = ViewIds.rl_6003_realtime_temperature;
      RelativeLayout rl6003RealtimeTemperature = ViewBindings.findChildViewById(rootView, id);
      if (rl6003RealtimeTemperature == null) {
        break missingId;
      }

      id = ViewIds.rl_6003_realtime_tvoc;
      RelativeLayout rl6003RealtimeTvoc = ViewBindings.findChildViewById(rootView, id);
      if (rl6003RealtimeTvoc == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_realtime_co2;
      TextView tv6003RealtimeCo2 = ViewBindings.findChildViewById(rootView, id);
      if (tv6003RealtimeCo2 == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_realtime_co2_name;
      TextView tv6003RealtimeCo2Name = ViewBindings.findChildViewById(rootView, id);
      if (tv6003RealtimeCo2Name == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_realtime_hcho;
      TextView tv6003RealtimeHcho = ViewBindings.findChildViewById(rootView, id);
      if (tv6003RealtimeHcho == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_realtime_hcho_name;
      TextView tv6003RealtimeHchoName = ViewBindings.findChildViewById(rootView, id);
      if (tv6003RealtimeHchoName == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_realtime_item;
      TextView tv6003RealtimeItem = ViewBindings.findChildViewById(rootView, id);
      if (tv6003RealtimeItem == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_realtime_item_quality;
      TextView tv6003RealtimeItemQuality = ViewBindings.findChildViewById(rootView, id);
      if (tv6003RealtimeItemQuality == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_realtime_item_unit;
      TextView tv6003RealtimeItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (tv6003RealtimeItemUnit == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_realtime_item_value;
      TextView tv6003RealtimeItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tv6003RealtimeItemValue == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_realtime_temp;
      TextView tv6003RealtimeTemp = ViewBindings.findChildViewById(rootView, id);
      if (tv6003RealtimeTemp == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_realtime_temperature_name;
      TextView tv6003RealtimeTemperatureName = ViewBindings.findChildViewById(rootView, id);
      if (tv6003RealtimeTemperatureName == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_realtime_tvoc;
      TextView tv6003RealtimeTvoc = ViewBindings.findChildViewById(rootView, id);
      if (tv6003RealtimeTvoc == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_realtime_tvoc_name;
      TextView tv6003RealtimeTvocName = ViewBindings.findChildViewById(rootView, id);
      if (tv6003RealtimeTvocName == null) {
        break missingId;
      }

      id = ViewIds.tv_6003_temp_unit;
      TextView tv6003TempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tv6003TempUnit == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; on any other view type bind fails
      // here with ClassCastException, after all lookups have passed.
      return new FragmentDevice6003RealtimeBinding((LinearLayout) rootView,
          binding_includeLayoutRealtimeToolbar, lcv6003Realtime, pb6003RealtimeItem,
          rl6003RealtimeCo2, rl6003RealtimeHcho, rl6003RealtimeTemperature, rl6003RealtimeTvoc,
          tv6003RealtimeCo2, tv6003RealtimeCo2Name, tv6003RealtimeHcho, tv6003RealtimeHchoName,
          tv6003RealtimeItem, tv6003RealtimeItemQuality, tv6003RealtimeItemUnit,
          tv6003RealtimeItemValue, tv6003RealtimeTemp, tv6003RealtimeTemperatureName,
          tv6003RealtimeTvoc, tv6003RealtimeTvocName, tv6003TempUnit);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message
    // names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means callers never receive a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
