/*
 * Binds the fragment_device8626_water_temp_record layout: a DeviceRecordView, an info
 * LinearLayout, seven plain View references, a page RelativeLayout and two page texts. Bind
 * resolves the twelve ids one by one in a fixed order and constructs the binding only if none is
 * missing. Both inflate overloads create the tree and hand it to bind. The plain View fields
 * accept any view class, so only the typed lookups can fail on a class mismatch.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.DeviceRecordView;

import app.resources.ViewIds;

/**
 * Binding for R.layout.fragment_device8626_water_temp_record: the water temperature chart pages.
 */
public final class FragmentDevice8626WaterTempRecordBinding implements ViewBinding {
  /**
   * Both this field and llDevice8626WaterTempRecordInfo are LinearLayouts but different objects:
   * this is the root passed to bind, the other a child found by id beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only located by id and type here; how it draws or takes data is outside this class.
   */
  @NonNull
  public final DeviceRecordView drvDevice8626WaterTempMove;

  @NonNull
  public final LinearLayout llDevice8626WaterTempRecordInfo;

  /**
   * Typed as View, so the layout can change this element's class without affecting bind; without a
   * cast, callers get only View methods.
   */
  @NonNull
  public final View monthRecord;

  @NonNull
  public final View nextDay;

  @NonNull
  public final View pageDown;

  @NonNull
  public final View pageUp;

  @NonNull
  public final View pickDay;

  @NonNull
  public final View prevDay;

  @NonNull
  public final RelativeLayout rlDevice8626WaterTempRecordPage;

  @NonNull
  public final TextView tvDevice8626WaterTempRecordPageDown;

  @NonNull
  public final TextView tvDevice8626WaterTempRecordPageUp;

  @NonNull
  public final View weekRecord;

  /**
   * Parameters, fields and lookups all follow the same alphabetical order of id names. A new view
   * needs a field, a parameter, an assignment and a lookup.
   */
  private FragmentDevice8626WaterTempRecordBinding(@NonNull LinearLayout rootView, @NonNull DeviceRecordView drvDevice8626WaterTempMove, @NonNull LinearLayout llDevice8626WaterTempRecordInfo, @NonNull View monthRecord, @NonNull View nextDay, @NonNull View pageDown, @NonNull View pageUp, @NonNull View pickDay, @NonNull View prevDay, @NonNull RelativeLayout rlDevice8626WaterTempRecordPage, @NonNull TextView tvDevice8626WaterTempRecordPageDown, @NonNull TextView tvDevice8626WaterTempRecordPageUp, @NonNull View weekRecord) {
    this.rootView = rootView;
    this.drvDevice8626WaterTempMove = drvDevice8626WaterTempMove;
    this.llDevice8626WaterTempRecordInfo = llDevice8626WaterTempRecordInfo;
    this.monthRecord = monthRecord;
    this.nextDay = nextDay;
    this.pageDown = pageDown;
    this.pageUp = pageUp;
    this.pickDay = pickDay;
    this.prevDay = prevDay;
    this.rlDevice8626WaterTempRecordPage = rlDevice8626WaterTempRecordPage;
    this.tvDevice8626WaterTempRecordPageDown = tvDevice8626WaterTempRecordPageDown;
    this.tvDevice8626WaterTempRecordPageUp = tvDevice8626WaterTempRecordPageUp;
    this.weekRecord = weekRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8626WaterTempRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8626WaterTempRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent. When
    // attachToParent is true the next lines add it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_device8626_water_temp_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8626WaterTempRecordBinding bind(@NonNull View rootView) {
    int id;
    // Every missing view leaves this block by break; the code after the block runs only in that
    // case.
    missingId: {
      id = ViewIds.drvDevice8626WaterTempMove;
      // The cast to DeviceRecordView happens on assignment, so a view of another class here throws
      // ClassCastException rather than the missing-view exception.
      DeviceRecordView drvDevice8626WaterTempMove = ViewBindings.findChildViewById(rootView, id);
      if (drvDevice8626WaterTempMove == null) {
        break missingId;
      }

      id = ViewIds.llDevice8626WaterTempRecordInfo;
      LinearLayout llDevice8626WaterTempRecordInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDevice8626WaterTempRecordInfo == null) {
        break missingId;
      }

      // For this and the other plain View lookups, only presence is checked; their type can never
      // fail.
      id = ViewIds.monthRecord;
      View monthRecord = ViewBindings.findChildViewById(rootView, id);
      if (monthRecord == null) {
        break missingId;
      }

      id = ViewIds.nextDay;
      View nextDay = ViewBindings.findChildViewById(rootView, id);
      if (nextDay == null) {
        break missingId;
      }

      id = ViewIds.pageDown;
      View pageDown = ViewBindings.findChildViewById(rootView, id);
      if (pageDown == null) {
        break missingId;
      }

      id = ViewIds.pageUp;
      View pageUp = ViewBindings.findChildViewById(rootView, id);
      if (pageUp == null) {
        break missingId;
      }

      id = ViewIds.pickDay;
      View pickDay = ViewBindings.findChildViewById(rootView, id);
      if (pickDay == null) {
        break missingId;
      }

      id = ViewIds.prevDay;
      View prevDay = ViewBindings.findChildViewById(rootView, id);
      if (prevDay == null) {
        break missingId;
      }

      id = ViewIds.rlDevice8626WaterTempRecordPage;
      RelativeLayout rlDevice8626WaterTempRecordPage = ViewBindings.findChildViewById(rootView, id);
      if (rlDevice8626WaterTempRecordPage == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8626WaterTempRecordPageDown;
      TextView tvDevice8626WaterTempRecordPageDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8626WaterTempRecordPageDown == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8626WaterTempRecordPageUp;
      TextView tvDevice8626WaterTempRecordPageUp = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8626WaterTempRecordPageUp == null) {
        break missingId;
      }

      id = ViewIds.weekRecord;
      View weekRecord = ViewBindings.findChildViewById(rootView, id);
      if (weekRecord == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; otherwise ClassCastException is thrown
      // after all twelve children were found.
      return new FragmentDevice8626WaterTempRecordBinding((LinearLayout) rootView, drvDevice8626WaterTempMove, llDevice8626WaterTempRecordInfo, monthRecord, nextDay, pageDown, pageUp, pickDay, prevDay, rlDevice8626WaterTempRecordPage, tvDevice8626WaterTempRecordPageDown, tvDevice8626WaterTempRecordPageUp, weekRecord);
    }
    // Suppose pageUp is missing but pageDown exists. id was last set to ViewIds.pageUp, so the
    // message names pageUp, and the six lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
