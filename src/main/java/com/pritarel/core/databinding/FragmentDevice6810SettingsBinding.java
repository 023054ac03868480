/*
 * Provides typed access to R.layout.fragment_device6810_settings: two TextViews and one
 * LinearLayout row found by ViewIds constants. Both inflate overloads pass the inflated root to
 * bind. bind checks deleteDeviceButton, deviceNameItem and tv6810SettingsDeviceName in that order
 * and either builds the object or throws NullPointerException naming the first absent id.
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

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Typed handle to the views of fragmentDevice6810Settings. It is built only by bind, so every field is non-null.
 */
public final class FragmentDevice6810SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView, so the view under ViewIds.deleteDeviceButton must be a TextView or a subclass,
   * otherwise bind throws ClassCastException.
   */
  @NonNull
  public final TextView deleteDeviceButton;

  /**
   * A LinearLayout row. tv6810SettingsDeviceName is looked up separately from the root, not
   * through this row.
   */
  @NonNull
  public final LinearLayout deviceNameItem;

  @NonNull
  public final TextView tv6810SettingsDeviceName;

  private FragmentDevice6810SettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteDeviceButton, @NonNull LinearLayout deviceNameItem, @NonNull TextView tv6810SettingsDeviceName) {
    this.rootView = rootView;
    this.deleteDeviceButton = deleteDeviceButton;
    this.deviceNameItem = deviceNameItem;
    this.tv6810SettingsDeviceName = tv6810SettingsDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice6810SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice6810SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns this layout's root. Attaching, if requested,
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device6810_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice6810SettingsBinding bind(@NonNull View rootView) {
    // id keeps the last constant tried, and a null lookup breaks out with that value so the
    // exception can name it.
    int id;
    missingId: {
      id = ViewIds.deleteDeviceButton;
      TextView deleteDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteDeviceButton == null) {
        break missingId;
      }

      id = ViewIds.deviceNameItem;
      LinearLayout deviceNameItem = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameItem == null) {
        break missingId;
      }

      id = ViewIds.tv6810SettingsDeviceName;
      TextView tv6810SettingsDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tv6810SettingsDeviceName == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout at the top of the layout, or ClassCastException
      // follows.
      return new FragmentDevice6810SettingsBinding((LinearLayout) rootView, deleteDeviceButton, deviceNameItem, tv6810SettingsDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
