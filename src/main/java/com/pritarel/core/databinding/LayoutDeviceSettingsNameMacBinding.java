/*
 * Wraps an inflated layout_device_settings_name_mac layout: a CardView root plus six children
 * found by id, namely two RelativeLayouts, three TextViews and a plain View. inflate() builds the
 * tree unattached, adds it to a parent if asked, and hands it to bind(). bind() casts the root,
 * then looks up the children in order and throws a NullPointerException naming the first one
 * absent.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Typed references to the views of R.layout.layout_device_settings_name_mac. The CardView root is
 * also exposed as cvDeviceSettingsNameMac. All six child views are required by bind().
 */
public final class LayoutDeviceSettingsNameMacBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvDeviceSettingsNameMac;

  @NonNull
  public final RelativeLayout llDeviceVersion;

  @NonNull
  public final RelativeLayout rlDeviceSettingsName;

  @NonNull
  public final TextView tvDeviceSettingsMac;

  @NonNull
  public final TextView tvDeviceSettingsName;

  @NonNull
  public final TextView tvDeviceVersion;

  @NonNull
  public final View vLineVersion;

  /**
   * Private; bind() is the only caller and passes the root twice, as rootView and as
   * cvDeviceSettingsNameMac.
   */
  private LayoutDeviceSettingsNameMacBinding(@NonNull CardView rootView,
      @NonNull CardView cvDeviceSettingsNameMac, @NonNull RelativeLayout llDeviceVersion,
      @NonNull RelativeLayout rlDeviceSettingsName, @NonNull TextView tvDeviceSettingsMac,
      @NonNull TextView tvDeviceSettingsName, @NonNull TextView tvDeviceVersion,
      @NonNull View vLineVersion) {
    this.rootView = rootView;
    this.cvDeviceSettingsNameMac = cvDeviceSettingsNameMac;
    this.llDeviceVersion = llDeviceVersion;
    this.rlDeviceSettingsName = rlDeviceSettingsName;
    this.tvDeviceSettingsMac = tvDeviceSettingsMac;
    this.tvDeviceSettingsName = tvDeviceSettingsName;
    this.tvDeviceVersion = tvDeviceVersion;
    this.vLineVersion = vLineVersion;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceSettingsNameMacBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes unresolved against any container and the
    // view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceSettingsNameMacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the CardView root, not the parent. The addView below
    // does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_device_settings_name_mac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceSettingsNameMacBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Obtained by cast because ViewBindings.findChildViewById looks only at descendants of
      // rootView and cannot return rootView itself. A root that is not a CardView throws
      // ClassCastException.
      CardView cvDeviceSettingsNameMac = (CardView) rootView;

      // id is reassigned before every lookup. With six checks in this order, a layout that holds
      // the first four views but lacks tvDeviceVersion breaks on the fifth check, and the message
      // names tvDeviceVersion.
      id = ViewIds.llDeviceVersion;
      // The declared type is enforced only by an unchecked generic cast, so a view of another
      // class under this id throws ClassCastException on assignment rather than breaking out.
      RelativeLayout llDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceVersion == null) {
        break missingId;
      }

      id = ViewIds.rlDeviceSettingsName;
      RelativeLayout rlDeviceSettingsName = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceSettingsName == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceSettingsMac;
      TextView tvDeviceSettingsMac = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSettingsMac == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceSettingsName;
      TextView tvDeviceSettingsName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSettingsName == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceVersion;
      TextView tvDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      id = ViewIds.vLineVersion;
      View vLineVersion = ViewBindings.findChildViewById(rootView, id);
      if (vLineVersion == null) {
        break missingId;
      }

      return new LayoutDeviceSettingsNameMacBinding((CardView) rootView, cvDeviceSettingsNameMac,
          llDeviceVersion, rlDeviceSettingsName, tvDeviceSettingsMac, tvDeviceSettingsName,
          tvDeviceVersion, vLineVersion);
    }
    // getResourceName turns the id left in place by the failing check into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
