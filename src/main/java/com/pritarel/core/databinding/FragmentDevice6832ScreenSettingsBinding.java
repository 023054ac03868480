/*
 * Wraps the fragment_device_6832_screen_settings layout in an object holding its back image, two
 * row layouts, a SwitchButton and three text views. inflate builds the tree and hands it to bind.
 * bind checks the seven children in a fixed order and builds the binding only when all are
 * present; the first one missing is named in a NullPointerException. The LinearLayout root is kept
 * private and reached through getRoot.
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
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;
public final class FragmentDevice6832ScreenSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv6831ScreenSettingsBack;

  @NonNull
  public final RelativeLayout rl6831ScreenSettingsBright;

  @NonNull
  public final RelativeLayout rl6831ScreenSettingsTime;

  @NonNull
  public final SwitchButton swb6831ScreenSettings;

  @NonNull
  public final TextView tv6831ScreenSettingsBright;

  @NonNull
  public final TextView tv6831ScreenSettingsTime;

  @NonNull
  public final TextView tv6831ScreenSettingsTitle;

  private FragmentDevice6832ScreenSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iv6831ScreenSettingsBack,
      @NonNull RelativeLayout rl6831ScreenSettingsBright,
      @NonNull RelativeLayout rl6831ScreenSettingsTime, @NonNull SwitchButton swb6831ScreenSettings,
      @NonNull TextView tv6831ScreenSettingsBright, @NonNull TextView tv6831ScreenSettingsTime,
      @NonNull TextView tv6831ScreenSettingsTitle) {
    this.rootView = rootView;
    this.iv6831ScreenSettingsBack = iv6831ScreenSettingsBack;
    this.rl6831ScreenSettingsBright = rl6831ScreenSettingsBright;
    this.rl6831ScreenSettingsTime = rl6831ScreenSettingsTime;
    this.swb6831ScreenSettings = swb6831ScreenSettings;
    this.tv6831ScreenSettingsBright = tv6831ScreenSettingsBright;
    this.tv6831ScreenSettingsTime = tv6831ScreenSettingsTime;
    this.tv6831ScreenSettingsTitle = tv6831ScreenSettingsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice6832ScreenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice6832ScreenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the parent only serves to build layout params and
    // the addView below does the attaching. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_device_6832_screen_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice6832ScreenSettingsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    // id is declared outside this block so that the value set just before a failed lookup survives
    // the break.
    missingId: {
      // Lookups run in field order, starting here with the back image. If several views are
      // absent, only the first one found missing is reported.
      id = ViewIds.iv_6831_screen_settings_back;
      ImageView iv6831ScreenSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (iv6831ScreenSettingsBack == null) {
        break missingId;
      }

      id = ViewIds.rl_6831_screen_settings_bright;
      RelativeLayout rl6831ScreenSettingsBright = ViewBindings.findChildViewById(rootView, id);
      if (rl6831ScreenSettingsBright == null) {
        break missingId;
      }

      id = ViewIds.rl_6831_screen_settings_time;
      RelativeLayout rl6831ScreenSettingsTime = ViewBindings.findChildViewById(rootView, id);
      if (rl6831ScreenSettingsTime == null) {
        break missingId;
      }

      id = ViewIds.swb_6831_screen_settings;
      SwitchButton swb6831ScreenSettings = ViewBindings.findChildViewById(rootView, id);
      if (swb6831ScreenSettings == null) {
        break missingId;
      }

      id = ViewIds.tv_6831_screen_settings_bright;
      TextView tv6831ScreenSettingsBright = ViewBindings.findChildViewById(rootView, id);
      if (tv6831ScreenSettingsBright == null) {
        break missingId;
      }

      id = ViewIds.tv_6831_screen_settings_time;
      TextView tv6831ScreenSettingsTime = ViewBindings.findChildViewById(rootView, id);
      if (tv6831ScreenSettingsTime == null) {
        break missingId;
      }

      id = ViewIds.tv_6831_screen_settings_title;
      TextView tv6831ScreenSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv6831ScreenSettingsTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException before a binding exists.
      return new FragmentDevice6832ScreenSettingsBinding((LinearLayout) rootView,
          iv6831ScreenSettingsBack, rl6831ScreenSettingsBright, rl6831ScreenSettingsTime,
          swb6831ScreenSettings, tv6831ScreenSettingsBright, tv6831ScreenSettingsTime,
          tv6831ScreenSettingsTitle);
    }
    // For example, if only tv_6831_screen_settings_time is absent, the first five lookups pass and
    // id holds that id. The message then ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
