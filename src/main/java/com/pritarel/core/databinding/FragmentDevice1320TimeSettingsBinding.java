/*
 * Wraps the inflated time-settings layout, whose root must be a LinearLayout, and keeps final
 * references to twelve of its child views so callers need no repeated lookups. Both inflate
 * overloads end in bind, which resolves each child id once, in a fixed order. It then either
 * builds the object through the private constructor or throws, naming the first id it could not
 * find. The object holds nothing beyond these references, so it reflects only the view tree it was
 * bound to.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.ViewIds;
import com.pritarel.core.R;

public final class FragmentDevice1320TimeSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as LinearLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout abl1320TimeSettings;

  @NonNull
  public final ImageView iv1320TimeSettingsBack;

  @NonNull
  public final RelativeLayout rl1320TimeSettingsName;

  @NonNull
  public final RelativeLayout rl1320TimeSettingsPoint;

  @NonNull
  public final RelativeLayout rl1320TimeSettingsWeek;

  @NonNull
  public final Toolbar tb1320TimeSettings;

  @NonNull
  public final TextView tv1320TimeSettings;

  /**
   * Filled in bind from ViewIds.deleteButton, not from an id sharing this field's name, so any
   * change to that id in the layout must be matched there.
   */
  @NonNull
  public final TextView tv1320TimeSettingsDelete;

  @NonNull
  public final TextView tv1320TimeSettingsName;

  @NonNull
  public final TextView tv1320TimeSettingsPoint;

  @NonNull
  public final TextView tv1320TimeSettingsSave;

  @NonNull
  public final TextView tv1320TimeSettingsWeekl;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null; the constructor just stores the references.
   */
  private FragmentDevice1320TimeSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout abl1320TimeSettings, @NonNull ImageView iv1320TimeSettingsBack,
      @NonNull RelativeLayout rl1320TimeSettingsName,
      @NonNull RelativeLayout rl1320TimeSettingsPoint,
      @NonNull RelativeLayout rl1320TimeSettingsWeek, @NonNull Toolbar tb1320TimeSettings,
      @NonNull TextView tv1320TimeSettings, @NonNull TextView tv1320TimeSettingsDelete,
      @NonNull TextView tv1320TimeSettingsName, @NonNull TextView tv1320TimeSettingsPoint,
      @NonNull TextView tv1320TimeSettingsSave, @NonNull TextView tv1320TimeSettingsWeekl) {
    this.rootView = rootView;
    this.abl1320TimeSettings = abl1320TimeSettings;
    this.iv1320TimeSettingsBack = iv1320TimeSettingsBack;
    this.rl1320TimeSettingsName = rl1320TimeSettingsName;
    this.rl1320TimeSettingsPoint = rl1320TimeSettingsPoint;
    this.rl1320TimeSettingsWeek = rl1320TimeSettingsWeek;
    this.tb1320TimeSettings = tb1320TimeSettings;
    this.tv1320TimeSettings = tv1320TimeSettings;
    this.tv1320TimeSettingsDelete = tv1320TimeSettingsDelete;
    this.tv1320TimeSettingsName = tv1320TimeSettingsName;
    this.tv1320TimeSettingsPoint = tv1320TimeSettingsPoint;
    this.tv1320TimeSettingsSave = tv1320TimeSettingsSave;
    this.tv1320TimeSettingsWeekl = tv1320TimeSettingsWeekl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the returned root is left detached for the caller to place.
   */
  @NonNull
  public static FragmentDevice1320TimeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice1320TimeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view separately, so the layout's own root is
    // what gets bound, never the parent; the parent is still passed so its layout params apply to
    // the root.
    View root = inflater.inflate(R.layout.fragment_device1320_time_settings, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root already sits in the
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view but casts it to LinearLayout only on success, so a root of another type
   * passes every lookup and then throws ClassCastException.
   */
  @NonNull
  public static FragmentDevice1320TimeSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed; only a full set of successful lookups reaches the return inside it.
    missingId: {
      id = ViewIds.abl1320TimeSettings;
      AppBarLayout abl1320TimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (abl1320TimeSettings == null) {
        break missingId;
      }

      id = ViewIds.iv1320TimeSettingsBack;
      ImageView iv1320TimeSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (iv1320TimeSettingsBack == null) {
        break missingId;
      }

      id = ViewIds.rl1320TimeSettingsName;
      RelativeLayout rl1320TimeSettingsName = ViewBindings.findChildViewById(rootView, id);
      if (rl1320TimeSettingsName == null) {
        break missingId;
      }

      id = ViewIds.rl1320TimeSettingsPoint;
      RelativeLayout rl1320TimeSettingsPoint = ViewBindings.findChildViewById(rootView, id);
      if (rl1320TimeSettingsPoint == null) {
        break missingId;
      }

      id = ViewIds.rl1320TimeSettingsWeek;
      RelativeLayout rl1320TimeSettingsWeek = ViewBindings.findChildViewById(rootView, id);
      if (rl1320TimeSettingsWeek == null) {
        break missingId;
      }

      id = ViewIds.tb1320TimeSettings;
      Toolbar tb1320TimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (tb1320TimeSettings == null) {
        break missingId;
      }

      id = ViewIds.tv1320TimeSettings;
      TextView tv1320TimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (tv1320TimeSettings == null) {
        break missingId;
      }

      // The delete control is the view the fragment's tap listener is on, so hiding it while adding
      // also takes the tap away.
      id = ViewIds.deleteButton;
      TextView tv1320TimeSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (tv1320TimeSettingsDelete == null) {
        break missingId;
      }

      id = ViewIds.tv1320TimeSettingsName;
      TextView tv1320TimeSettingsName = ViewBindings.findChildViewById(rootView, id);
      if (tv1320TimeSettingsName == null) {
        break missingId;
      }

      id = ViewIds.tv1320TimeSettingsPoint;
      TextView tv1320TimeSettingsPoint = ViewBindings.findChildViewById(rootView, id);
      if (tv1320TimeSettingsPoint == null) {
        break missingId;
      }

      id = ViewIds.tv1320TimeSettingsSave;
      TextView tv1320TimeSettingsSave = ViewBindings.findChildViewById(rootView, id);
      if (tv1320TimeSettingsSave == null) {
        break missingId;
      }

      id = ViewIds.tv1320TimeSettingsWeekl;
      TextView tv1320TimeSettingsWeekl = ViewBindings.findChildViewById(rootView, id);
      if (tv1320TimeSettingsWeekl == null) {
        break missingId;
      }

      // Reached only once all twelve children are found, so no partly filled binding can be built.
      return new FragmentDevice1320TimeSettingsBinding((LinearLayout) rootView, abl1320TimeSettings,
          iv1320TimeSettingsBack, rl1320TimeSettingsName, rl1320TimeSettingsPoint,
          rl1320TimeSettingsWeek, tb1320TimeSettings, tv1320TimeSettings, tv1320TimeSettingsDelete,
          tv1320TimeSettingsName, tv1320TimeSettingsPoint, tv1320TimeSettingsSave,
          tv1320TimeSettingsWeekl);
    }
    // Reached only through a break: if rl1320TimeSettingsPoint is missing, id still equals
    // ViewIds.rl1320TimeSettingsPoint, and getResourceName turns it into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException; getResourceName itself throws
    // Resources.NotFoundException before this if the id has no resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
