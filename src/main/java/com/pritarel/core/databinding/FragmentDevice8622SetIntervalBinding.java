/*
 * Binds the fragment_device8622_set_interval layout to six fields: two plain View references for
 * close and confirm, a SwitchButton and three text views. Inflate produces the view tree and
 * defers to bind. Bind checks each id in turn and builds the object only after all have been
 * found, so every field is non-null once a binding exists. The layout's root must be a
 * LinearLayout.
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

import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;

/**
 * Binding for R.layout.fragment_device8622_set_interval.
 */
public final class FragmentDevice8622SetIntervalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view class with this id satisfies the lookup; callers who need
   * more than View methods must cast it themselves.
   */
  @NonNull
  public final View btnClose;

  @NonNull
  public final View btnConfirm;

  /**
   * A view of a different class under this id makes the lookup in bind throw ClassCastException
   * instead of the missing-view exception.
   */
  @NonNull
  public final SwitchButton sb8622SettingsInterval;

  @NonNull
  public final TextView tv8622SettingsIntervalDuration;

  @NonNull
  public final TextView tv8622SettingsIntervalFre;

  @NonNull
  public final TextView tv8622SettingsIntervalTime;

  private FragmentDevice8622SetIntervalBinding(@NonNull LinearLayout rootView,
      @NonNull View btnClose,
      @NonNull View btnConfirm,
      @NonNull SwitchButton sb8622SettingsInterval,
      @NonNull TextView tv8622SettingsIntervalDuration,
      @NonNull TextView tv8622SettingsIntervalFre,
      @NonNull TextView tv8622SettingsIntervalTime) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.sb8622SettingsInterval = sb8622SettingsInterval;
    this.tv8622SettingsIntervalDuration = tv8622SettingsIntervalDuration;
    this.tv8622SettingsIntervalFre = tv8622SettingsIntervalFre;
    this.tv8622SettingsIntervalTime = tv8622SettingsIntervalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8622SetIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false: the root is inflated
    // without a container and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8622SetIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; attaching, when asked, is done by
    // hand next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device8622_set_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8622SetIntervalBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this block by break and skips the constructor; the last value
    // written to id is the one reported below.
    missingId: {
      id = ViewIds.btnClose;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnConfirm;
      View btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ViewIds.sb8622SettingsInterval;
      SwitchButton sb8622SettingsInterval = ViewBindings.findChildViewById(rootView, id);
      if (sb8622SettingsInterval == null) {
        break missingId;
      }

      id = ViewIds.tv8622SettingsIntervalDuration;
      TextView tv8622SettingsIntervalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tv8622SettingsIntervalDuration == null) {
        break missingId;
      }

      id = ViewIds.tv8622SettingsIntervalFre;
      TextView tv8622SettingsIntervalFre = ViewBindings.findChildViewById(rootView, id);
      if (tv8622SettingsIntervalFre == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return means all six ids resolved, in the order
      // close, confirm, switch, then the three texts.
      id = ViewIds.tv8622SettingsIntervalTime;
      TextView tv8622SettingsIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8622SettingsIntervalTime == null) {
        break missingId;
      }

      return new FragmentDevice8622SetIntervalBinding((LinearLayout) rootView, btnClose, btnConfirm, sb8622SettingsInterval, tv8622SettingsIntervalDuration, tv8622SettingsIntervalFre, tv8622SettingsIntervalTime);
    }
    // Suppose only btnConfirm is absent. The btnClose lookup succeeded, then id was overwritten
    // with ViewIds.btnConfirm before the break, so the message carries btnConfirm's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
