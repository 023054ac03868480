/*
 * Holds direct references to the views of the device settings toolbar layout: an AppBarLayout root
 * with a back ImageView, a Toolbar and a TextView. Both inflate overloads end in bind, and callers
 * can also pass an already inflated root to bind directly. bind resolves each required child by ID
 * once and throws a NullPointerException naming the first ID it cannot find, so a returned
 * instance has every field set.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;

public final class LayoutDeviceSettingsToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking it up by ID.
   */
  @NonNull
  public final AppBarLayout ablDeviceSettings;

  @NonNull
  public final ImageView ivDeviceSettingsBack;

  @NonNull
  public final Toolbar tbDeviceSettings;

  @NonNull
  public final TextView tvDeviceSettings;

  private LayoutDeviceSettingsToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout ablDeviceSettings, @NonNull ImageView ivDeviceSettingsBack,
      @NonNull Toolbar tbDeviceSettings, @NonNull TextView tvDeviceSettings) {
    this.rootView = rootView;
    this.ablDeviceSettings = ablDeviceSettings;
    this.ivDeviceSettingsBack = ivDeviceSettingsBack;
    this.tbDeviceSettings = tbDeviceSettings;
    this.tvDeviceSettings = tvDeviceSettings;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceSettingsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceSettingsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are made for it; attaching is left to
    // the explicit addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_device_settings_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceSettingsToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not an AppBarLayout, and both this local and
      // rootView come from this one object.
      AppBarLayout ablDeviceSettings = (AppBarLayout) rootView;

      id = ViewIds.ivDeviceSettingsBack;
      ImageView ivDeviceSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSettingsBack == null) {
        break missingId;
      }

      id = ViewIds.tbDeviceSettings;
      Toolbar tbDeviceSettings = ViewBindings.findChildViewById(rootView, id);
      if (tbDeviceSettings == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceSettings;
      TextView tvDeviceSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSettings == null) {
        break missingId;
      }

      return new LayoutDeviceSettingsToolbarBinding((AppBarLayout) rootView, ablDeviceSettings,
          ivDeviceSettingsBack, tbDeviceSettings, tvDeviceSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
