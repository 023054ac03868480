/*
 * Binds the views of the fragment_device8626_light_settings layout to typed fields. inflate builds
 * the view tree and passes its root to bind, which finds fifteen children by ids from ViewIds in a
 * fixed order and hands them to the private constructor. The first missing child ends the call
 * with a NullPointerException naming its id. No field holds a nested binding; each is a view found
 * directly under the root.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;

/**
 * Fields are final and set once by the constructor, so a binding always points at the views of the
 * tree it was built from.
 */
public final class FragmentDevice8626LightSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cv8621pAppoint;

  @NonNull
  public final CardView cvDevice8626LightName;

  @NonNull
  public final FrameLayout flDevice8626LightIcon;

  @NonNull
  public final ImageView ivDevice8626LightIcon;

  @NonNull
  public final ImageView ivDevice8626SettingsBack;

  @NonNull
  public final LinearLayout ll8626SetLightAppoint;

  @NonNull
  public final LinearLayout llDevice8626LightName;

  @NonNull
  public final LinearLayout llSceneSettingChannelMode;

  /**
   * Declared as plain View, so a view of any class under this id is accepted, and only its absence
   * fails.
   */
  @NonNull
  public final View llSceneSettingChannelModeLine;

  @NonNull
  public final SwitchButton swb8626SetLightAppoint;

  @NonNull
  public final TextView tv8626SetLightAppointCount;

  @NonNull
  public final TextView tv8626Settings;

  @NonNull
  public final TextView tvDevice8626LightName;

  @NonNull
  public final TextView tvSceneSettingChannelMode;

  @NonNull
  public final TextView tvSceneSettingResetColor;

  /**
   * Only bind calls this, passing the views in declaration order.
   */
  private FragmentDevice8626LightSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cv8621pAppoint, @NonNull CardView cvDevice8626LightName,
      @NonNull FrameLayout flDevice8626LightIcon, @NonNull ImageView ivDevice8626LightIcon,
      @NonNull ImageView ivDevice8626SettingsBack, @NonNull LinearLayout ll8626SetLightAppoint,
      @NonNull LinearLayout llDevice8626LightName,
      @NonNull LinearLayout llSceneSettingChannelMode,
      @NonNull View llSceneSettingChannelModeLine, @NonNull SwitchButton swb8626SetLightAppoint,
      @NonNull TextView tv8626SetLightAppointCount, @NonNull TextView tv8626Settings,
      @NonNull TextView tvDevice8626LightName, @NonNull TextView tvSceneSettingChannelMode,
      @NonNull TextView tvSceneSettingResetColor) {
    this.rootView = rootView;
    this.cv8621pAppoint = cv8621pAppoint;
    this.cvDevice8626LightName = cvDevice8626LightName;
    this.flDevice8626LightIcon = flDevice8626LightIcon;
    this.ivDevice8626LightIcon = ivDevice8626LightIcon;
    this.ivDevice8626SettingsBack = ivDevice8626SettingsBack;
    this.ll8626SetLightAppoint = ll8626SetLightAppoint;
    this.llDevice8626LightName = llDevice8626LightName;
    this.llSceneSettingChannelMode = llSceneSettingChannelMode;
    this.llSceneSettingChannelModeLine = llSceneSettingChannelModeLine;
    this.swb8626SetLightAppoint = swb8626SetLightAppoint;
    this.tv8626SetLightAppointCount = tv8626SetLightAppointCount;
    this.tv8626Settings = tv8626Settings;
    this.tvDevice8626LightName = tvDevice8626LightName;
    this.tvSceneSettingChannelMode = tvSceneSettingChannelMode;
    this.tvSceneSettingResetColor = tvSceneSettingResetColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8626LightSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8626LightSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root is returned. A non-null parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_device8626_light_settings, parent, false);
    // Adding needs a parent: true with a null parent throws NullPointerException here, before any
    // view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8626LightSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The first null lookup wins. For example, if ivDevice8626LightIcon is absent, id is left at
    // ViewIds.ivDevice8626LightIcon and the eleven later lookups are skipped.
    missingId: {
      id = ViewIds.cv8621pAppoint;
      CardView cv8621pAppoint = ViewBindings.findChildViewById(rootView, id);
      if (cv8621pAppoint == null) {
        break missingId;
      }

      id = ViewIds.cvDevice8626LightName;
      CardView cvDevice8626LightName = ViewBindings.findChildViewById(rootView, id);
      if (cvDevice8626LightName == null) {
        break missingId;
      }

      id = ViewIds.flDevice8626LightIcon;
      FrameLayout flDevice8626LightIcon = ViewBindings.findChildViewById(rootView, id);
      if (flDevice8626LightIcon == null) {
        break missingId;
      }

      id = ViewIds.ivDevice8626LightIcon;
      ImageView ivDevice8626LightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice8626LightIcon == null) {
        break missingId;
      }

      id = ViewIds.ivDevice8626SettingsBack;
      ImageView ivDevice8626SettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice8626SettingsBack == null) {
        break missingId;
      }

      id = ViewIds.ll8626SetLightAppoint;
      LinearLayout ll8626SetLightAppoint = ViewBindings.findChildViewById(rootView, id);
      if (ll8626SetLightAppoint == null) {
        break missingId;
      }

      id = ViewIds.llDevice8626LightName;
      LinearLayout llDevice8626LightName = ViewBindings.findChildViewById(rootView, id);
      if (llDevice8626LightName == null) {
        break missingId;
      }

      id = ViewIds.llSceneSettingChannelMode;
      LinearLayout llSceneSettingChannelMode = ViewBindings.findChildViewById(rootView, id);
      if (llSceneSettingChannelMode == null) {
        break missingId;
      }

      id = ViewIds.llSceneSettingChannelModeLine;
      View llSceneSettingChannelModeLine = ViewBindings.findChildViewById(rootView, id);
      if (llSceneSettingChannelModeLine == null) {
        break missingId;
      }

      id = ViewIds.swb8626SetLightAppoint;
      SwitchButton swb8626SetLightAppoint = ViewBindings.findChildViewById(rootView, id);
      if (swb8626SetLightAppoint == null) {
        break missingId;
      }

      id = ViewIds.tv8626SetLightAppointCount;
      TextView tv8626SetLightAppointCount = ViewBindings.findChildViewById(rootView, id);
      if (tv8626SetLightAppointCount == null) {
        break missingId;
      }

      id = ViewIds.tv8626Settings;
      TextView tv8626Settings = ViewBindings.findChildViewById(rootView, id);
      if (tv8626Settings == null) {
        break missingId;
      }

      id = ViewIds.tvDevice8626LightName;
      TextView tvDevice8626LightName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice8626LightName == null) {
        break missingId;
      }

      id = ViewIds.tvSceneSettingChannelMode;
      TextView tvSceneSettingChannelMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneSettingChannelMode == null) {
        break missingId;
      }

      id = ViewIds.tvSceneSettingResetColor;
      TextView tvSceneSettingResetColor = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneSettingResetColor == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, a check that comes only after all fifteen
      // children were found.
      return new FragmentDevice8626LightSettingsBinding((LinearLayout) rootView, cv8621pAppoint,
          cvDevice8626LightName, flDevice8626LightIcon, ivDevice8626LightIcon, ivDevice8626SettingsBack,
          ll8626SetLightAppoint, llDevice8626LightName, llSceneSettingChannelMode,
          llSceneSettingChannelModeLine, swb8626SetLightAppoint, tv8626SetLightAppointCount,
          tv8626Settings, tvDevice8626LightName, tvSceneSettingChannelMode,
          tvSceneSettingResetColor);
    }
    // getResourceName resolves the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
