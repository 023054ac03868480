/*
 * Inflates or wraps R.layout.fragment_device6810_realtime and exposes eighteen child views: three
 * image views, a line chart, a progress bar, four LinearLayout rows and nine text views. bind
 * looks up each child by its ViewIds constant in the same order as the fields, and the first
 * absent one ends the search with a NullPointerException that names it. When all are present, bind
 * casts the root to LinearLayout and hands everything to the private constructor, which only
 * stores the references. Both inflate overloads end in bind, so inflated and existing views take
 * the same lookup path.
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

import com.pritarel.core.R;
import com.pritarel.core.view.LineChartView;
import com.pritarel.core.view.ProgressBarView;

import app.resources.ViewIds;

/**
 * Typed handle to the views of fragmentDevice6810Realtime. It is built only by bind, so every field is non-null.
 */
public final class FragmentDevice6810RealtimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageView here, while FragmentColorAppointsBinding types its backButton as plain View.
   * Both bindings read the same ViewIds.backButton constant, and each enforces only its own type.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView iv6810ConnectState;

  /**
   * LineChartView and ProgressBarView come from com.pritarel.core.view. bind requires the views
   * under these ids to be those classes or subclasses of them.
   */
  @NonNull
  public final LineChartView lcv6810Realtime;

  /**
   * The four row containers particlesItem, pm10Item, pm1Item and pm25Item are all LinearLayout, so
   * their ids can be confused without any type error in bind.
   */
  @NonNull
  public final LinearLayout particlesItem;

  @NonNull
  public final ProgressBarView pb6810RealtimeItem;

  @NonNull
  public final LinearLayout pm10Item;

  @NonNull
  public final LinearLayout pm1Item;

  @NonNull
  public final LinearLayout pm25Item;

  /**
   * Like backButton, typed ImageView, so the view under ViewIds.reconnectButton must be an
   * ImageView.
   */
  @NonNull
  public final ImageView reconnectButton;

  @NonNull
  public final TextView tv6810RealtimeItem;

  @NonNull
  public final TextView tv6810RealtimeItemQuality;

  @NonNull
  public final TextView tv6810RealtimeItemUnit;

  @NonNull
  public final TextView tv6810RealtimeItemValue;

  @NonNull
  public final TextView tv6810RealtimeParticles;

  @NonNull
  public final TextView tv6810RealtimePm1;

  @NonNull
  public final TextView tv6810RealtimePm10;

  @NonNull
  public final TextView tv6810RealtimePm25;

  @NonNull
  public final TextView tv6810RealtimeTitle;

  /**
   * Receives the root and eighteen children by position in field order. Nine share TextView and
   * four share LinearLayout, so swapping two of the same type compiles and binds the wrong views.
   */
  private FragmentDevice6810RealtimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView iv6810ConnectState, @NonNull LineChartView lcv6810Realtime, @NonNull LinearLayout particlesItem, @NonNull ProgressBarView pb6810RealtimeItem, @NonNull LinearLayout pm10Item, @NonNull LinearLayout pm1Item, @NonNull LinearLayout pm25Item, @NonNull ImageView reconnectButton, @NonNull TextView tv6810RealtimeItem, @NonNull TextView tv6810RealtimeItemQuality, @NonNull TextView tv6810RealtimeItemUnit, @NonNull TextView tv6810RealtimeItemValue, @NonNull TextView tv6810RealtimeParticles, @NonNull TextView tv6810RealtimePm1, @NonNull TextView tv6810RealtimePm10, @NonNull TextView tv6810RealtimePm25, @NonNull TextView tv6810RealtimeTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.iv6810ConnectState = iv6810ConnectState;
    this.lcv6810Realtime = lcv6810Realtime;
    this.particlesItem = particlesItem;
    this.pb6810RealtimeItem = pb6810RealtimeItem;
    this.pm10Item = pm10Item;
    this.pm1Item = pm1Item;
    this.pm25Item = pm25Item;
    this.reconnectButton = reconnectButton;
    this.tv6810RealtimeItem = tv6810RealtimeItem;
    this.tv6810RealtimeItemQuality = tv6810RealtimeItemQuality;
    this.tv6810RealtimeItemUnit = tv6810RealtimeItemUnit;
    this.tv6810RealtimeItemValue = tv6810RealtimeItemValue;
    this.tv6810RealtimeParticles = tv6810RealtimeParticles;
    this.tv6810RealtimePm1 = tv6810RealtimePm1;
    this.tv6810RealtimePm10 = tv6810RealtimePm10;
    this.tv6810RealtimePm25 = tv6810RealtimePm25;
    this.tv6810RealtimeTitle = tv6810RealtimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice6810RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root has no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice6810RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root for bind, not the parent; a
    // non-null parent still sets up its layout params.
    View root = inflater.inflate(R.layout.fragment_device6810_realtime, parent, false);
    // Requires a non-null parent whenever attachToParent is true, otherwise parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice6810RealtimeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the constant under test. On a null lookup the break leaves this block with id
    // unchanged, and the lines after it build the message from that id.
    missingId: {
      id = ViewIds.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.iv6810ConnectState;
      ImageView iv6810ConnectState = ViewBindings.findChildViewById(rootView, id);
      if (iv6810ConnectState == null) {
        break missingId;
      }

      id = ViewIds.lcv6810Realtime;
      LineChartView lcv6810Realtime = ViewBindings.findChildViewById(rootView, id);
      if (lcv6810Realtime == null) {
        break missingId;
      }

      id = ViewIds.particlesItem;
      LinearLayout particlesItem = ViewBindings.findChildViewById(rootView, id);
      if (particlesItem == null) {
        break missingId;
      }

      id = ViewIds.pb6810RealtimeItem;
      // The local's type sets the generic return type of findChildViewById, so a view of another
      // class here throws ClassCastException instead of being reported as absent.
      ProgressBarView pb6810RealtimeItem = ViewBindings.findChildViewById(rootView, id);
      if (pb6810RealtimeItem == null) {
        break missingId;
      }

      id = ViewIds.pm10Item;
      // Lookups follow sorted name order, so pm10Item is tried before pm1Item ('0' sorts before
      // 'I'). If pm1Item and pm25Item were both absent, the exception would name pm1Item.
      LinearLayout pm10Item = ViewBindings.findChildViewById(rootView, id);
      if (pm10Item == null) {
        break missingId;
      }

      id = ViewIds.pm1Item;
      LinearLayout pm1Item = ViewBindings.findChildViewById(rootView, id);
      if (pm1Item == null) {
        break missingId;
      }

      id = ViewIds.pm25Item;
      LinearLayout pm25Item = ViewBindings.findChildViewById(rootView, id);
      if (pm25Item == null) {
        break missingId;
      }

      id = ViewIds.reconnectButton;
      ImageView reconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (reconnectButton == null) {
        break missingId;
      }

      id = ViewIds.tv6810RealtimeItem;
      TextView tv6810RealtimeItem = ViewBindings.findChildViewById(rootView, id);
      if (tv6810RealtimeItem == null) {
        break missingId;
      }

      id = ViewIds.tv6810RealtimeItemQuality;
      TextView tv6810RealtimeItemQuality = ViewBindings.findChildViewById(rootView, id);
      if (tv6810RealtimeItemQuality == null) {
        break missingId;
      }

      id = ViewIds.tv6810RealtimeItemUnit;
      TextView tv6810RealtimeItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (tv6810RealtimeItemUnit == null) {
        break missingId;
      }

      id = ViewIds.tv6810RealtimeItemValue;
      TextView tv6810RealtimeItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tv6810RealtimeItemValue == null) {
        break missingId;
      }

      id = ViewIds.tv6810RealtimeParticles;
      TextView tv6810RealtimeParticles = ViewBindings.findChildViewById(rootView, id);
      if (tv6810RealtimeParticles == null) {
        break missingId;
      }

      id = ViewIds.tv6810RealtimePm1;
      TextView tv6810RealtimePm1 = ViewBindings.findChildViewById(rootView, id);
      if (tv6810RealtimePm1 == null) {
        break missingId;
      }

      id = ViewIds.tv6810RealtimePm10;
      TextView tv6810RealtimePm10 = ViewBindings.findChildViewById(rootView, id);
      if (tv6810RealtimePm10 == null) {
        break missingId;
      }

      id = ViewIds.tv6810RealtimePm25;
      TextView tv6810RealtimePm25 = ViewBindings.findChildViewById(rootView, id);
      if (tv6810RealtimePm25 == null) {
        break missingId;
      }

      id = ViewIds.tv6810RealtimeTitle;
      TextView tv6810RealtimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv6810RealtimeTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast then requires the layout root to
      // be a LinearLayout.
      return new FragmentDevice6810RealtimeBinding((LinearLayout) rootView, backButton, iv6810ConnectState, lcv6810Realtime, particlesItem, pb6810RealtimeItem, pm10Item, pm1Item, pm25Item, reconnectButton, tv6810RealtimeItem, tv6810RealtimeItemQuality, tv6810RealtimeItemUnit, tv6810RealtimeItemValue, tv6810RealtimeParticles, tv6810RealtimePm1, tv6810RealtimePm10, tv6810RealtimePm25, tv6810RealtimeTitle);
    }
    // getResourceName turns the failing id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
