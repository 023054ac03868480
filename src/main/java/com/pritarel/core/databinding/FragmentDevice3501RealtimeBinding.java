/*
 * Wraps the inflated realtime layout, whose root must be a LinearLayout, holding references to
 * fourteen of its child views plus a nested binding for an included toolbar layout. Both inflate
 * overloads end in bind, which resolves each id once in fixed order. The include is wrapped in
 * LayoutDeviceRealtimeToolbarBinding as soon as it is found. Bind then builds the instance or
 * throws, naming the first missing id. The LineChartView and ProgressBarView children keep their
 * own types, so callers use them without casting.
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

public final class FragmentDevice3501RealtimeBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed as LinearLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding built over the included view, not that view itself, so the toolbar's children
   * are reached through this nested object.
   */
  @NonNull
  public final LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar;

  /**
   * Typed as the custom LineChartView because findChildViewById returns whatever type the
   * receiving variable declares.
   */
  @NonNull
  public final LineChartView lcv3501Realtime;

  /**
   * Likewise typed as the custom ProgressBarView; a layout element of a different class here would
   * fail at the assignment in bind.
   */
  @NonNull
  public final ProgressBarView pb3501RealtimeItem;

  @NonNull
  public final RelativeLayout rl3501RealtimeAirPressure;

  @NonNull
  public final RelativeLayout rl3501RealtimeAltitude;

  @NonNull
  public final RelativeLayout rl3501RealtimeOxygent;

  @NonNull
  public final TextView tv3501RealtimeAirPressure;

  @NonNull
  public final TextView tv3501RealtimeAirPressureName;

  @NonNull
  public final TextView tv3501RealtimeAltitude;

  @NonNull
  public final TextView tv3501RealtimeAltitudeName;

  @NonNull
  public final TextView tv3501RealtimeItem;

  @NonNull
  public final TextView tv3501RealtimeItemUnit;

  @NonNull
  public final TextView tv3501RealtimeItemValue;

  @NonNull
  public final TextView tv3501RealtimeOxygent;

  @NonNull
  public final TextView tv3501RealtimeOxygentName;

  /**
   * Private so instances come only from bind, which has checked each argument for null before
   * calling it; the constructor only stores references.
   */
  private FragmentDevice3501RealtimeBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar,
      @NonNull LineChartView lcv3501Realtime, @NonNull ProgressBarView pb3501RealtimeItem,
      @NonNull RelativeLayout rl3501RealtimeAirPressure,
      @NonNull RelativeLayout rl3501RealtimeAltitude,
      @NonNull RelativeLayout rl3501RealtimeOxygent, @NonNull TextView tv3501RealtimeAirPressure,
      @NonNull TextView tv3501RealtimeAirPressureName, @NonNull TextView tv3501RealtimeAltitude,
      @NonNull TextView tv3501RealtimeAltitudeName, @NonNull TextView tv3501RealtimeItem,
      @NonNull TextView tv3501RealtimeItemUnit, @NonNull TextView tv3501RealtimeItemValue,
      @NonNull TextView tv3501RealtimeOxygent, @NonNull TextView tv3501RealtimeOxygentName) {
    this.rootView = rootView;
    this.includeLayoutRealtimeToolbar = includeLayoutRealtimeToolbar;
    this.lcv3501Realtime = lcv3501Realtime;
    this.pb3501RealtimeItem = pb3501RealtimeItem;
    this.rl3501RealtimeAirPressure = rl3501RealtimeAirPressure;
    this.rl3501RealtimeAltitude = rl3501RealtimeAltitude;
    this.rl3501RealtimeOxygent = rl3501RealtimeOxygent;
    this.tv3501RealtimeAirPressure = tv3501RealtimeAirPressure;
    this.tv3501RealtimeAirPressureName = tv3501RealtimeAirPressureName;
    this.tv3501RealtimeAltitude = tv3501RealtimeAltitude;
    this.tv3501RealtimeAltitudeName = tv3501RealtimeAltitudeName;
    this.tv3501RealtimeItem = tv3501RealtimeItem;
    this.tv3501RealtimeItemUnit = tv3501RealtimeItemUnit;
    this.tv3501RealtimeItemValue = tv3501RealtimeItemValue;
    this.tv3501RealtimeOxygent = tv3501RealtimeOxygent;
    this.tv3501RealtimeOxygentName = tv3501RealtimeOxygentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice3501RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller receives a detached root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice3501RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root is bound, not the parent; passing the
    // parent still lets its layout params apply.
    View root = inflater.inflate(R.layout.fragment_device3501_realtime, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child throws while the root is already inside
    // the parent.
    return bind(root);
  }

  /**
   * Takes any view but casts it to LinearLayout only after every child is found, so a root of
   * another type throws ClassCastException at the very end.
   */
  @NonNull
  public static FragmentDevice3501RealtimeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id left holding the id that
    // failed; only a complete set of lookups reaches the return inside.
    missingId: {
      id = ViewIds.includeLayoutRealtimeToolbar;
      // Looked up as a plain View because it is wrapped in its own binding on the next step rather
      // than stored directly.
      View includeLayoutRealtimeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutRealtimeToolbar == null) {
        break missingId;
      }
      // The nested binding is built right after the include is found and before any later lookup,
      // so anything it raises surfaces ahead of a missing lcv3501Realtime or any later child.
      LayoutDeviceRealtimeToolbarBinding binding_includeLayoutRealtimeToolbar = LayoutDeviceRealtimeToolbarBinding.bind(includeLayoutRealtimeToolbar);

      id = ViewIds.lcv3501Realtime;
      LineChartView lcv3501Realtime = ViewBindings.findChildViewById(rootView, id);
      if (lcv3501Realtime == null) {
        break missingId;
      }

      id = ViewIds.pb3501RealtimeItem;
      ProgressBarView pb3501RealtimeItem = ViewBindings.findChildViewById(rootView, id);
      if (pb3501RealtimeItem == null) {
        break missingId;
      }

      id = ViewIds.rl3501RealtimeAirPressure;
      RelativeLayout rl3501RealtimeAirPressure = ViewBindings.findChildViewById(rootView, id);
      if (rl3501RealtimeAirPressure == null) {
        break missingId;
      }

      id = ViewIds.rl3501RealtimeAltitude;
      RelativeLayout rl3501RealtimeAltitude = ViewBindings.findChildViewById(rootView, id);
      if (rl3501RealtimeAltitude == null) {
        break missingId;
      }

      id = ViewIds.rl3501RealtimeOxygent;
      RelativeLayout rl3501RealtimeOxygent = ViewBindings.findChildViewById(rootView, id);
      if (rl3501RealtimeOxygent == null) {
        break missingId;
      }

      id = ViewIds.tv3501RealtimeAirPressure;
      TextView tv3501RealtimeAirPressure = ViewBindings.findChildViewById(rootView, id);
      if (tv3501RealtimeAirPressure == null) {
        break missingId;
      }

      id = ViewIds.tv3501RealtimeAirPressureName;
      TextView tv3501RealtimeAirPressureName = ViewBindings.findChildViewById(rootView, id);
      if (tv3501RealtimeAirPressureName == null) {
        break missingId;
      }

      id = ViewIds.tv3501RealtimeAltitude;
      TextView tv3501RealtimeAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tv3501RealtimeAltitude == null) {
        break missingId;
      }

      id = ViewIds.tv3501RealtimeAltitudeName;
      TextView tv3501RealtimeAltitudeName = ViewBindings.findChildViewById(rootView, id);
      if (tv3501RealtimeAltitudeName == null) {
        break missingId;
      }

      id = ViewIds.tv3501RealtimeItem;
      TextView tv3501RealtimeItem = ViewBindings.findChildViewById(rootView, id);
      if (tv3501RealtimeItem == null) {
        break missingId;
      }

      id = ViewIds.tv3501RealtimeItemUnit;
      TextView tv3501RealtimeItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (tv3501RealtimeItemUnit == null) {
        break missingId;
      }

      id = ViewIds.tv3501RealtimeItemValue;
      TextView tv3501RealtimeItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tv3501RealtimeItemValue == null) {
        break missingId;
      }

      id = ViewIds.tv3501RealtimeOxygent;
      TextView tv3501RealtimeOxygent = ViewBindings.findChildViewById(rootView, id);
      if (tv3501RealtimeOxygent == null) {
        break missingId;
      }

      id = ViewIds.tv3501RealtimeOxygentName;
      TextView tv3501RealtimeOxygentName = ViewBindings.findChildViewById(rootView, id);
      if (tv3501RealtimeOxygentName == null) {
        break missingId;
      }

      // Only this path casts the root and builds the object, so no partly filled binding can
      // exist.
      return new FragmentDevice3501RealtimeBinding((LinearLayout) rootView,
          binding_includeLayoutRealtimeToolbar, lcv3501Realtime, pb3501RealtimeItem,
          rl3501RealtimeAirPressure, rl3501RealtimeAltitude, rl3501RealtimeOxygent,
          tv3501RealtimeAirPressure, tv3501RealtimeAirPressureName, tv3501RealtimeAltitude,
          tv3501RealtimeAltitudeName, tv3501RealtimeItem, tv3501RealtimeItemUnit,
          tv3501RealtimeItemValue, tv3501RealtimeOxygent, tv3501RealtimeOxygentName);
    }
    // Reached only through a break: if tv3501RealtimeItemUnit is absent, id still equals
    // ViewIds.tv3501RealtimeItemUnit, and getResourceName yields its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException; an id with no resource name instead
    // makes getResourceName throw Resources.NotFoundException first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
