/*
 * Inflates the fragment_device8632_select_sound layout and collects its required views into one
 * immutable holder. Both inflate overloads lead to bind, which looks up each view under its
 * ViewIds entry and calls the private constructor only after every lookup has succeeded. If any
 * view is absent, binding stops with a NullPointerException naming the first missing ID, so a
 * caller either gets every field non-null or gets no object at all.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;
public final class FragmentDevice8632SelectSoundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout ab8626SelectSound;

  @NonNull
  public final Button btn8626SelectSoundSave;

  @NonNull
  public final ImageView iv8626SelectSoundBack;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * searching the children.
   */
  @NonNull
  public final RelativeLayout llDeviceSettingsRoot;

  @NonNull
  public final RecyclerView rv8626SelectSoundList;

  @NonNull
  public final TextView tv8626SelectSoundSys;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentDevice8632SelectSoundBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout ab8626SelectSound, @NonNull Button btn8626SelectSoundSave,
      @NonNull ImageView iv8626SelectSoundBack, @NonNull RelativeLayout llDeviceSettingsRoot,
      @NonNull RecyclerView rv8626SelectSoundList, @NonNull TextView tv8626SelectSoundSys) {
    this.rootView = rootView;
    this.ab8626SelectSound = ab8626SelectSound;
    this.btn8626SelectSoundSave = btn8626SelectSoundSave;
    this.iv8626SelectSoundBack = iv8626SelectSoundBack;
    this.llDeviceSettingsRoot = llDeviceSettingsRoot;
    this.rv8626SelectSoundList = rv8626SelectSoundList;
    this.tv8626SelectSoundSys = tv8626SelectSoundSys;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8632SelectSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8632SelectSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters here
    // and attaching is left to addView below; when attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_device8632_select_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8632SelectSoundBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, and each break skips the return and lands on the error lines,
    // which report that ID.
    missingId: {
      id = ViewIds.ab8626SelectSound;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing carries the ID.
      AppBarLayout ab8626SelectSound = ViewBindings.findChildViewById(rootView, id);
      if (ab8626SelectSound == null) {
        break missingId;
      }

      id = ViewIds.btn8626SelectSoundSave;
      Button btn8626SelectSoundSave = ViewBindings.findChildViewById(rootView, id);
      if (btn8626SelectSoundSave == null) {
        break missingId;
      }

      id = ViewIds.iv8626SelectSoundBack;
      ImageView iv8626SelectSoundBack = ViewBindings.findChildViewById(rootView, id);
      if (iv8626SelectSoundBack == null) {
        break missingId;
      }

      // This view is cast rather than looked up, since the search above never matches the root; a
      // root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout llDeviceSettingsRoot = (RelativeLayout) rootView;

      id = ViewIds.rv8626SelectSoundList;
      RecyclerView rv8626SelectSoundList = ViewBindings.findChildViewById(rootView, id);
      if (rv8626SelectSoundList == null) {
        break missingId;
      }

      id = ViewIds.tv8626SelectSoundSys;
      TextView tv8626SelectSoundSys = ViewBindings.findChildViewById(rootView, id);
      if (tv8626SelectSoundSys == null) {
        break missingId;
      }

      return new FragmentDevice8632SelectSoundBinding((RelativeLayout) rootView, ab8626SelectSound,
          btn8626SelectSoundSave, iv8626SelectSoundBack, llDeviceSettingsRoot,
          rv8626SelectSoundList, tv8626SelectSoundSys);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
