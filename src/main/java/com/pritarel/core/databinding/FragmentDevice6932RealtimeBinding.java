/*
 * Exposes the 6932 realtime layout: eight LinearLayout rows named for AQI, HCHO, humidity, PM1,
 * PM10, PM2.5, temperature and TVOC, a LineChartView, a ProgressBarView and twelve TextViews.
 * Unlike the 6832 realtime binding, it has no back, reconnect or status image fields. inflate
 * produces the root, and bind resolves the 22 child ids in field order, creating the binding only
 * when every one is present and otherwise throwing with the first absent id's resource name.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.LineChartView;
import com.pritarel.core.view.ProgressBarView;

import app.resources.ViewIds;

/**
 * Typed handle to the views of fragmentDevice6932Realtime. It is built only by bind, so every field is non-null.
 */
public final class FragmentDevice6932RealtimeBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of eight row containers; all are LinearLayouts, so a row changed to another layout class
   * in the XML needs its field type changed here too.
   */
  @NonNull
  public final LinearLayout itemAqi;

  @NonNull
  public final LinearLayout itemHcho;

  @NonNull
  public final LinearLayout itemHumidity;

  @NonNull
  public final LinearLayout itemPm1;

  @NonNull
  public final LinearLayout itemPm10;

  @NonNull
  public final LinearLayout itemPm25;

  @NonNull
  public final LinearLayout itemTemp;

  @NonNull
  public final LinearLayout itemTvoc;

  /**
   * Chart view from the project's own view package, found and cast like the platform widgets.
   */
  @NonNull
  public final LineChartView lcv6932Realtime;

  /**
   * Project progress view; its class must match what the layout declares at this id.
   */
  @NonNull
  public final ProgressBarView pb6932RealtimeItem;

  @NonNull
  public final TextView tv6932RealtimeAqi;

  @NonNull
  public final TextView tv6932RealtimeHcho;

  @NonNull
  public final TextView tv6932RealtimeHumidity;

  @NonNull
  public final TextView tv6932RealtimeItem;

  @NonNull
  public final TextView tv6932RealtimeItemUnit;

  @NonNull
  public final TextView tv6932RealtimeItemValue;

  @NonNull
  public final TextView tv6932RealtimePm1;

  @NonNull
  public final TextView tv6932RealtimePm10;

  @NonNull
  public final TextView tv6932RealtimePm25;

  @NonNull
  public final TextView tv6932RealtimeTemp;

  @NonNull
  public final TextView tv6932RealtimeTvoc;

  @NonNull
  public final TextView tv6932RealtimeTvocUnit;

  /**
   * Only bind calls this; with eight LinearLayouts and twelve TextViews in a row, argument order
   * is the only thing tying each view to its field, and a swap would compile.
   */
  private FragmentDevice6932RealtimeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemAqi, @NonNull LinearLayout itemHcho, @NonNull LinearLayout itemHumidity, @NonNull LinearLayout itemPm1, @NonNull LinearLayout itemPm10, @NonNull LinearLayout itemPm25, @NonNull LinearLayout itemTemp, @NonNull LinearLayout itemTvoc, @NonNull LineChartView lcv6932Realtime, @NonNull ProgressBarView pb6932RealtimeItem, @NonNull TextView tv6932RealtimeAqi, @NonNull TextView tv6932RealtimeHcho, @NonNull TextView tv6932RealtimeHumidity, @NonNull TextView tv6932RealtimeItem, @NonNull TextView tv6932RealtimeItemUnit, @NonNull TextView tv6932RealtimeItemValue, @NonNull TextView tv6932RealtimePm1, @NonNull TextView tv6932RealtimePm10, @NonNull TextView tv6932RealtimePm25, @NonNull TextView tv6932RealtimeTemp, @NonNull TextView tv6932RealtimeTvoc, @NonNull TextView tv6932RealtimeTvocUnit) {
    this.rootView = rootView;
    this.itemAqi = itemAqi;
    this.itemHcho = itemHcho;
    this.itemHumidity = itemHumidity;
    this.itemPm1 = itemPm1;
    this.itemPm10 = itemPm10;
    this.itemPm25 = itemPm25;
    this.itemTemp = itemTemp;
    this.itemTvoc = itemTvoc;
    this.lcv6932Realtime = lcv6932Realtime;
    this.pb6932RealtimeItem = pb6932RealtimeItem;
    this.tv6932RealtimeAqi = tv6932RealtimeAqi;
    this.tv6932RealtimeHcho = tv6932RealtimeHcho;
    this.tv6932RealtimeHumidity = tv6932RealtimeHumidity;
    this.tv6932RealtimeItem = tv6932RealtimeItem;
    this.tv6932RealtimeItemUnit = tv6932RealtimeItemUnit;
    this.tv6932RealtimeItemValue = tv6932RealtimeItemValue;
    this.tv6932RealtimePm1 = tv6932RealtimePm1;
    this.tv6932RealtimePm10 = tv6932RealtimePm10;
    this.tv6932RealtimePm25 = tv6932RealtimePm25;
    this.tv6932RealtimeTemp = tv6932RealtimeTemp;
    this.tv6932RealtimeTvoc = tv6932RealtimeTvoc;
    this.tv6932RealtimeTvocUnit = tv6932RealtimeTvocUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object bind was given, whether or not inflate also added it to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentDevice6932RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params wait until the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice6932RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_device6932_realtime, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // Binding happens after attaching, so a failed lookup leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDevice6932RealtimeBinding bind(@NonNull View rootView) {
    // Remembers the id under lookup so the error message can name it.
    int id;
    // Lookups run in field order and the first null breaks out, skipping the remaining ids.
    missingId: {
      id = ViewIds.itemAqi;
      LinearLayout itemAqi = ViewBindings.findChildViewById(rootView, id);
      if (itemAqi == null) {
        break missingId;
      }

      id = ViewIds.itemHcho;
      LinearLayout itemHcho = ViewBindings.findChildViewById(rootView, id);
      if (itemHcho == null) {
        break missingId;
      }

      id = ViewIds.itemHumidity;
      LinearLayout itemHumidity = ViewBindings.findChildViewById(rootView, id);
      if (itemHumidity == null) {
        break missingId;
      }

      id = ViewIds.itemPm1;
      LinearLayout itemPm1 = ViewBindings.findChildViewById(rootView, id);
      if (itemPm1 == null) {
        break missingId;
      }

      id = ViewIds.itemPm10;
      LinearLayout itemPm10 = ViewBindings.findChildViewById(rootView, id);
      if (itemPm10 == null) {
        break missingId;
      }

      id = ViewIds.itemPm25;
      LinearLayout itemPm25 = ViewBindings.findChildViewById(rootView, id);
      if (itemPm25 == null) {
        break missingId;
      }

      id = ViewIds.itemTemp;
      LinearLayout itemTemp = ViewBindings.findChildViewById(rootView, id);
      if (itemTemp == null) {
        break missingId;
      }

      id = ViewIds.itemTvoc;
      LinearLayout itemTvoc = ViewBindings.findChildViewById(rootView, id);
      if (itemTvoc == null) {
        break missingId;
      }

      // The generic lookup casts to LineChartView here; a mismatched class throws
      // ClassCastException, not the missing-view error.
      id = ViewIds.lcv6932Realtime;
      LineChartView lcv6932Realtime = ViewBindings.findChildViewById(rootView, id);
      if (lcv6932Realtime == null) {
        break missingId;
      }

      // Same generic cast, to ProgressBarView.
      id = ViewIds.pb6932RealtimeItem;
      ProgressBarView pb6932RealtimeItem = ViewBindings.findChildViewById(rootView, id);
      if (pb6932RealtimeItem == null) {
        break missingId;
      }

      id = ViewIds.tv6932RealtimeAqi;
      TextView tv6932RealtimeAqi = ViewBindings.findChildViewById(rootView, id);
      if (tv6932RealtimeAqi == null) {
        break missingId;
      }

      id = ViewIds.tv6932RealtimeHcho;
      TextView tv6932RealtimeHcho = ViewBindings.findChildViewById(rootView, id);
      if (tv6932RealtimeHcho == null) {
        break missingId;
      }

      id = ViewIds.tv6932RealtimeHumidity;
      TextView tv6932RealtimeHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tv6932RealtimeHumidity == null) {
        break missingId;
      }

      id = ViewIds.tv6932RealtimeItem;
      TextView tv6932RealtimeItem = ViewBindings.findChildViewById(rootView, id);
      if (tv6932RealtimeItem == null) {
        break missingId;
      }

      id = ViewIds.tv6932RealtimeItemUnit;
      TextView tv6932RealtimeItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (tv6932RealtimeItemUnit == null) {
        break missingId;
      }

      id = ViewIds.tv6932RealtimeItemValue;
      TextView tv6932RealtimeItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tv6932RealtimeItemValue == null) {
        break missingId;
      }

      id = ViewIds.tv6932RealtimePm1;
      TextView tv6932RealtimePm1 = ViewBindings.findChildViewById(rootView, id);
      if (tv6932RealtimePm1 == null) {
        break missingId;
      }

      id = ViewIds.tv6932RealtimePm10;
      TextView tv6932RealtimePm10 = ViewBindings.findChildViewById(rootView, id);
      if (tv6932RealtimePm10 == null) {
        break missingId;
      }

      id = ViewIds.tv6932RealtimePm25;
      TextView tv6932RealtimePm25 = ViewBindings.findChildViewById(rootView, id);
      if (tv6932RealtimePm25 == null) {
        break missingId;
      }

      id = ViewIds.tv6932RealtimeTemp;
      TextView tv6932RealtimeTemp = ViewBindings.findChildViewById(rootView, id);
      if (tv6932RealtimeTemp == null) {
        break missingId;
      }

      id = ViewIds.tv6932RealtimeTvoc;
      TextView tv6932RealtimeTvoc = ViewBindings.findChildViewById(rootView, id);
      if (tv6932RealtimeTvoc == null) {
        break missingId;
      }

      // Last lookup; passing it means all 22 child ids were found under rootView.
      id = ViewIds.tv6932RealtimeTvocUnit;
      TextView tv6932RealtimeTvocUnit = ViewBindings.findChildViewById(rootView, id);
      if (tv6932RealtimeTvocUnit == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after every child lookup has passed.
      return new FragmentDevice6932RealtimeBinding((LinearLayout) rootView, itemAqi, itemHcho, itemHumidity, itemPm1, itemPm10, itemPm25, itemTemp, itemTvoc, lcv6932Realtime, pb6932RealtimeItem, tv6932RealtimeAqi, tv6932RealtimeHcho, tv6932RealtimeHumidity, tv6932RealtimeItem, tv6932RealtimeItemUnit, tv6932RealtimeItemValue, tv6932RealtimePm1, tv6932RealtimePm10, tv6932RealtimePm25, tv6932RealtimeTemp, tv6932RealtimeTvoc, tv6932RealtimeTvocUnit);
    }
    // If itemAqi through itemPm10 are found but itemPm25 is not, id is ViewIds.itemPm25 and its
    // resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is created on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
