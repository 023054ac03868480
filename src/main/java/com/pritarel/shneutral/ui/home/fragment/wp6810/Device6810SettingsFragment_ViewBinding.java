/*
 * Binds the settings fragment's device-name label and clears it on unbind. The lookup throws if
 * the layout lacks that id or the view is not a TextView.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6810;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device6810SettingsFragment_ViewBinding implements Unbinder {
  private Device6810SettingsFragment fragment;

  @UiThread
  public Device6810SettingsFragment_ViewBinding(Device6810SettingsFragment fragment, View source) {
    this.fragment = fragment;

    fragment.tv6810SettingsDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_6810_settings_device_name, "field 'tv6810SettingsDeviceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device6810SettingsFragment fragment = this.fragment;
    // A second unbind throws, because the first one nulled the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.tv6810SettingsDeviceName = null;
  }
}
