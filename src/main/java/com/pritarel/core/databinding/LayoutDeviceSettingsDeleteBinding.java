/*
 * Wraps an inflated layout_device_settings_delete layout whose root is its only view, so binding
 * needs no id lookups and cannot fail on a missing child.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pritarel.core.R;

/**
 * Binding for R.layout.layout_device_settings_delete, whose whole layout is a single TextView.
 * tvDeviceSettingsDelete and the root are the same view.
 */
public final class LayoutDeviceSettingsDeleteBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDeviceSettingsDelete;

  private LayoutDeviceSettingsDeleteBinding(@NonNull TextView rootView,
      @NonNull TextView tvDeviceSettingsDelete) {
    this.rootView = rootView;
    this.tvDeviceSettingsDelete = tvDeviceSettingsDelete;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceSettingsDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceSettingsDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the TextView root itself is returned for bind(). A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_device_settings_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceSettingsDeleteBinding bind(@NonNull View rootView) {
    // Without this guard, a null root would pass the casts below, since casting null succeeds, and
    // would yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a TextView.
    TextView tvDeviceSettingsDelete = (TextView) rootView;

    return new LayoutDeviceSettingsDeleteBinding((TextView) rootView, tvDeviceSettingsDelete);
  }
}
