/*
 * Gives typed access to the 6832 realtime screen: ImageViews for back, reconnect and status, four
 * LinearLayout rows named for CO2, humidity, PM2.5 and temperature, two RelativeLayout panels, a
 * LineChartView, a ProgressBarView and a set of TextViews. inflate builds the layout and hands its
 * root to bind, which resolves 25 child ids one after another and constructs the binding only when
 * all are found. The chart and progress view classes come from this project's view package, so
 * changing their class in the layout requires matching changes to the field types here.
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

import com.pritarel.core.R;
import com.pritarel.core.view.LineChartView;
import com.pritarel.core.view.ProgressBarView;

import app.resources.ViewIds;

/**
 * Typed handle to the views of fragmentDevice6832Realtime. It is built only by bind, so every field is non-null.
 */
public final class FragmentDevice6832RealtimeBinding implements ViewBinding {
  /**
   * Private so callers take the root through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout co2Item;

  @NonNull
  public final TextView densityRefButton;

  @NonNull
  public final LinearLayout humidityItem;

  @NonNull
  public final ImageView iv6832ConnectState;

  @NonNull
  public final ImageView iv6832Question;

  @NonNull
  public final ImageView iv6832RealtimeBattery;

  /**
   * Project chart view, found with the same generic lookup as the platform widgets, so only its id
   * and class in the layout must match.
   */
  @NonNull
  public final LineChartView lcv6832Realtime;

  /**
   * Project progress view; like the chart, its type is fixed by this field, and a different class
   * at the id fails in bind with ClassCastException.
   */
  @NonNull
  public final ProgressBarView pb6832RealtimeItem;

  @NonNull
  public final LinearLayout pm25Item;

  @NonNull
  public final ImageView reconnect;

  /**
   * One of two RelativeLayout panels; bind only checks that it exists, not whether it is visible.
   */
  @NonNull
  public final RelativeLayout rl6832RealtimeCo2;

  @NonNull
  public final RelativeLayout rl6832RealtimePm25;

  @NonNull
  public final LinearLayout tempItem;

  @NonNull
  public final TextView tv6831RealtimeTimingCount;

  @NonNull
  public final TextView tv6832RealtimeCo2;

  @NonNull
  public final TextView tv6832RealtimeHumidity;

  @NonNull
  public final TextView tv6832RealtimeItem;

  @NonNull
  public final TextView tv6832RealtimeItemQuality;

  @NonNull
  public final TextView tv6832RealtimeItemUnit;

  @NonNull
  public final TextView tv6832RealtimeItemValue;

  @NonNull
  public final TextView tv6832RealtimePm25;

  @NonNull
  public final TextView tv6832RealtimeTemp;

  @NonNull
  public final TextView tv6832RealtimeTempUnit;

  @NonNull
  public final TextView tv6832RealtimeTitle;

  /**
   * Only bind calls this, after every lookup succeeded; many parameters share a type, so a swapped
   * argument would still compile and silently bind the wrong views.
   */
  private FragmentDevice6832RealtimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull LinearLayout co2Item, @NonNull TextView densityRefButton, @NonNull LinearLayout humidityItem, @NonNull ImageView iv6832ConnectState, @NonNull ImageView iv6832Question, @NonNull ImageView iv6832RealtimeBattery, @NonNull LineChartView lcv6832Realtime, @NonNull ProgressBarView pb6832RealtimeItem, @NonNull LinearLayout pm25Item, @NonNull ImageView reconnect, @NonNull RelativeLayout rl6832RealtimeCo2, @NonNull RelativeLayout rl6832RealtimePm25, @NonNull LinearLayout tempItem, @NonNull TextView tv6831RealtimeTimingCount, @NonNull TextView tv6832RealtimeCo2, @NonNull TextView tv6832RealtimeHumidity, @NonNull TextView tv6832RealtimeItem, @NonNull TextView tv6832RealtimeItemQuality, @NonNull TextView tv6832RealtimeItemUnit, @NonNull TextView tv6832RealtimeItemValue, @NonNull TextView tv6832RealtimePm25, @NonNull TextView tv6832RealtimeTemp, @NonNull TextView tv6832RealtimeTempUnit, @NonNull TextView tv6832RealtimeTitle) {
    this.rootView = rootView;
    this.back = back;
    this.co2Item = co2Item;
    this.densityRefButton = densityRefButton;
    this.humidityItem = humidityItem;
    this.iv6832ConnectState = iv6832ConnectState;
    this.iv6832Question = iv6832Question;
    this.iv6832RealtimeBattery = iv6832RealtimeBattery;
    this.lcv6832Realtime = lcv6832Realtime;
    this.pb6832RealtimeItem = pb6832RealtimeItem;
    this.pm25Item = pm25Item;
    this.reconnect = reconnect;
    this.rl6832RealtimeCo2 = rl6832RealtimeCo2;
    this.rl6832RealtimePm25 = rl6832RealtimePm25;
    this.tempItem = tempItem;
    this.tv6831RealtimeTimingCount = tv6831RealtimeTimingCount;
    this.tv6832RealtimeCo2 = tv6832RealtimeCo2;
    this.tv6832RealtimeHumidity = tv6832RealtimeHumidity;
    this.tv6832RealtimeItem = tv6832RealtimeItem;
    this.tv6832RealtimeItemQuality = tv6832RealtimeItemQuality;
    this.tv6832RealtimeItemUnit = tv6832RealtimeItemUnit;
    this.tv6832RealtimeItemValue = tv6832RealtimeItemValue;
    this.tv6832RealtimePm25 = tv6832RealtimePm25;
    this.tv6832RealtimeTemp = tv6832RealtimeTemp;
    this.tv6832RealtimeTempUnit = tv6832RealtimeTempUnit;
    this.tv6832RealtimeTitle = tv6832RealtimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the object bind was given; if inflate attached it, it is now also a child of that
    // parent.
    return rootView;
  }

  @NonNull
  public static FragmentDevice6832RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice6832RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching keeps parent's layout params and makes inflate return the
    // layout root rather than parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_device6832_realtime, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation; parent must be non-null here or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only once the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDevice6832RealtimeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so on failure it names exactly the first missing view.
    int id;
    // Any break jumps past the return to the error path; lookups stop at the first null, so later
    // ids are never tried.
    missingId: {
      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.co2Item;
      LinearLayout co2Item = ViewBindings.findChildViewById(rootView, id);
      if (co2Item == null) {
        break missingId;
      }

      id = ViewIds.densityRefButton;
      TextView densityRefButton = ViewBindings.findChildViewById(rootView, id);
      if (densityRefButton == null) {
        break missingId;
      }

      id = ViewIds.humidityItem;
      LinearLayout humidityItem = ViewBindings.findChildViewById(rootView, id);
      if (humidityItem == null) {
        break missingId;
      }

      id = ViewIds.iv6832ConnectState;
      ImageView iv6832ConnectState = ViewBindings.findChildViewById(rootView, id);
      if (iv6832ConnectState == null) {
        break missingId;
      }

      id = ViewIds.iv6832Question;
      ImageView iv6832Question = ViewBindings.findChildViewById(rootView, id);
      if (iv6832Question == null) {
        break missingId;
      }

      id = ViewIds.iv6832RealtimeBattery;
      ImageView iv6832RealtimeBattery = ViewBindings.findChildViewById(rootView, id);
      if (iv6832RealtimeBattery == null) {
        break missingId;
      }

      // findChildViewById is generic, so the assignment casts to LineChartView; a plain view at
      // this id throws ClassCastException instead of the missing-view error.
      id = ViewIds.lcv6832Realtime;
      LineChartView lcv6832Realtime = ViewBindings.findChildViewById(rootView, id);
      if (lcv6832Realtime == null) {
        break missingId;
      }

      // Same generic cast, here to ProgressBarView.
      id = ViewIds.pb6832RealtimeItem;
      ProgressBarView pb6832RealtimeItem = ViewBindings.findChildViewById(rootView, id);
      if (pb6832RealtimeItem == null) {
        break missingId;
      }

      id = ViewIds.pm25Item;
      LinearLayout pm25Item = ViewBindings.findChildViewById(rootView, id);
      if (pm25Item == null) {
        break missingId;
      }

      id = ViewIds.reconnect;
      ImageView reconnect = ViewBindings.findChildViewById(rootView, id);
      if (reconnect == null) {
        break missingId;
      }

      // The two RelativeLayout panels are looked up like the rest; only their presence is checked.
      id = ViewIds.rl6832RealtimeCo2;
      RelativeLayout rl6832RealtimeCo2 = ViewBindings.findChildViewById(rootView, id);
      if (rl6832RealtimeCo2 == null) {
        break missingId;
      }

      id = ViewIds.rl6832RealtimePm25;
      RelativeLayout rl6832RealtimePm25 = ViewBindings.findChildViewById(rootView, id);
      if (rl6832RealtimePm25 == null) {
        break missingId;
      }

      id = ViewIds.tempItem;
      LinearLayout tempItem = ViewBindings.findChildViewById(rootView, id);
      if (tempItem == null) {
        break missingId;
      }

      // Looked up by the id constant spelled exactly as the field, tv6831RealtimeTimingCount; the
      // two names must stay in step.
      id = ViewIds.tv6831RealtimeTimingCount;
      TextView tv6831RealtimeTimingCount = ViewBindings.findChildViewById(rootView, id);
      if (tv6831RealtimeTimingCount == null) {
        break missingId;
      }

      id = ViewIds.tv6832RealtimeCo2;
      TextView tv6832RealtimeCo2 = ViewBindings.findChildViewById(rootView, id);
      if (tv6832RealtimeCo2 == null) {
        break missingId;
      }

      id = ViewIds.tv6832RealtimeHumidity;
      TextView tv6832RealtimeHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tv6832RealtimeHumidity == null) {
        break missingId;
      }

      id = ViewIds.tv6832RealtimeItem;
      TextView tv6832RealtimeItem = ViewBindings.findChildViewById(rootView, id);
      if (tv6832RealtimeItem == null) {
        break missingId;
      }

      id = ViewIds.tv6832RealtimeItemQuality;
      TextView tv6832RealtimeItemQuality = ViewBindings.findChildViewById(rootView, id);
      if (tv6832RealtimeItemQuality == null) {
        break missingId;
      }

      id = ViewIds.tv6832RealtimeItemUnit;
      TextView tv6832RealtimeItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (tv6832RealtimeItemUnit == null) {
        break missingId;
      }

      id = ViewIds.tv6832RealtimeItemValue;
      TextView tv6832RealtimeItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tv6832RealtimeItemValue == null) {
        break missingId;
      }

      id = ViewIds.tv6832RealtimePm25;
      TextView tv6832RealtimePm25 = ViewBindings.findChildViewById(rootView, id);
      if (tv6832RealtimePm25 == null) {
        break missingId;
      }

      id = ViewIds.tv6832RealtimeTemp;
      TextView tv6832RealtimeTemp = ViewBindings.findChildViewById(rootView, id);
      if (tv6832RealtimeTemp == null) {
        break missingId;
      }

      id = ViewIds.tv6832RealtimeTempUnit;
      TextView tv6832RealtimeTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tv6832RealtimeTempUnit == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all 25 ids resolved under rootView.
      id = ViewIds.tv6832RealtimeTitle;
      TextView tv6832RealtimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv6832RealtimeTitle == null) {
        break missingId;
      }

      // The LinearLayout cast applies to rootView itself; a layout whose top element is another
      // type fails here with ClassCastException even after every lookup passed.
      return new FragmentDevice6832RealtimeBinding((LinearLayout) rootView, back, co2Item, densityRefButton, humidityItem, iv6832ConnectState, iv6832Question, iv6832RealtimeBattery, lcv6832Realtime, pb6832RealtimeItem, pm25Item, reconnect, rl6832RealtimeCo2, rl6832RealtimePm25, tempItem, tv6831RealtimeTimingCount, tv6832RealtimeCo2, tv6832RealtimeHumidity, tv6832RealtimeItem, tv6832RealtimeItemQuality, tv6832RealtimeItemUnit, tv6832RealtimeItemValue, tv6832RealtimePm25, tv6832RealtimeTemp, tv6832RealtimeTempUnit, tv6832RealtimeTitle);
    }
    // If back through iv6832ConnectState are found but iv6832Question is not, id is
    // ViewIds.iv6832Question and getResourceName yields its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding exists, so no partly filled instance can reach the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
