/*
 * Wraps the inflated fragment_device3913_settings layout in typed fields for its seek bar, cards,
 * linear layouts, radio buttons and group, switch and text views, plus three included layouts.
 * bind resolves seventeen children in a fixed order. Each of the three includes is found as a
 * plain View and at once wrapped by its own binding class's bind, while the rest are cast to their
 * widget types. Only after every lookup succeeds does bind call the private constructor with the
 * LinearLayout root, so callers never see a partly filled binding; inflate creates the tree and
 * defers to bind.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;
import com.xw.repo.BubbleSeekBar;

import app.resources.ViewIds;
public final class FragmentDevice3913SettingsBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it already typed as LinearLayout; bind's cast
   * decides that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A BubbleSeekBar from the com.xw.repo library, so the layout must declare that exact class
   * under this ID for bind's cast to pass.
   */
  @NonNull
  public final BubbleSeekBar bsb3913SettingsDeodorize;

  @NonNull
  public final CardView cv3913SettingsIntelligentDeodorize;

  @NonNull
  public final CardView cv3913SettingsTiming;

  /**
   * The three include fields hold binding objects built by each class's own bind, rather than the
   * included Views.
   */
  @NonNull
  public final LayoutDeviceSettingsNameMacBinding includeLayoutNameMac;

  @NonNull
  public final LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete;

  @NonNull
  public final LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar;

  @NonNull
  public final LinearLayout ll3913SettingsDeodorizeDuration;

  @NonNull
  public final LinearLayout ll3913SettingsSingleTime;

  @NonNull
  public final LinearLayout ll3913SettingsTotalTiming;

  @NonNull
  public final RadioButton rb3913SettingsIntelligentMode;

  @NonNull
  public final RadioButton rb3913SettingsTimedMode;

  @NonNull
  public final RadioGroup rg3913SettingsWorkMode;

  /**
   * SwitchButton is the project's own view class from com.pritarel.core.view, not a platform
   * widget, so the layout must use it under this ID.
   */
  @NonNull
  public final SwitchButton swb3913SettingsTotalTiming;

  @NonNull
  public final TextView tv3913SettingsDeodorizeDuration;

  @NonNull
  public final TextView tv3913SettingsSensorCalibrate;

  @NonNull
  public final TextView tv3913SettingsSingleDeodorizeTime;

  @NonNull
  public final TextView tv3913SettingsTotalTimingCount;

  /**
   * Takes the root plus seventeen children in field order; it is private so that bind, after all
   * its checks, is the only caller.
   */
  private FragmentDevice3913SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull BubbleSeekBar bsb3913SettingsDeodorize,
      @NonNull CardView cv3913SettingsIntelligentDeodorize, @NonNull CardView cv3913SettingsTiming,
      @NonNull LayoutDeviceSettingsNameMacBinding includeLayoutNameMac,
      @NonNull LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete,
      @NonNull LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar,
      @NonNull LinearLayout ll3913SettingsDeodorizeDuration,
      @NonNull LinearLayout ll3913SettingsSingleTime,
      @NonNull LinearLayout ll3913SettingsTotalTiming,
      @NonNull RadioButton rb3913SettingsIntelligentMode,
      @NonNull RadioButton rb3913SettingsTimedMode, @NonNull RadioGroup rg3913SettingsWorkMode,
      @NonNull SwitchButton swb3913SettingsTotalTiming,
      @NonNull TextView tv3913SettingsDeodorizeDuration,
      @NonNull TextView tv3913SettingsSensorCalibrate,
      @NonNull TextView tv3913SettingsSingleDeodorizeTime,
      @NonNull TextView tv3913SettingsTotalTimingCount) {
    this.rootView = rootView;
    this.bsb3913SettingsDeodorize = bsb3913SettingsDeodorize;
    this.cv3913SettingsIntelligentDeodorize = cv3913SettingsIntelligentDeodorize;
    this.cv3913SettingsTiming = cv3913SettingsTiming;
    this.includeLayoutNameMac = includeLayoutNameMac;
    this.includeLayoutSettingsDelete = includeLayoutSettingsDelete;
    this.includeLayoutSettingsToolbar = includeLayoutSettingsToolbar;
    this.ll3913SettingsDeodorizeDuration = ll3913SettingsDeodorizeDuration;
    this.ll3913SettingsSingleTime = ll3913SettingsSingleTime;
    this.ll3913SettingsTotalTiming = ll3913SettingsTotalTiming;
    this.rb3913SettingsIntelligentMode = rb3913SettingsIntelligentMode;
    this.rb3913SettingsTimedMode = rb3913SettingsTimedMode;
    this.rg3913SettingsWorkMode = rg3913SettingsWorkMode;
    this.swb3913SettingsTotalTiming = swb3913SettingsTotalTiming;
    this.tv3913SettingsDeodorizeDuration = tv3913SettingsDeodorizeDuration;
    this.tv3913SettingsSensorCalibrate = tv3913SettingsSensorCalibrate;
    this.tv3913SettingsSingleDeodorizeTime = tv3913SettingsSingleDeodorizeTime;
    this.tv3913SettingsTotalTimingCount = tv3913SettingsTotalTimingCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice3913SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped; pass a parent through the
    // other overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice3913SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root; attaching, if asked,
    // happens by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device3913_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Failing lookups in bind surface right after inflation, and when attachToParent is true the
    // view is already in parent by then.
    return bind(root);
  }

  @NonNull
  public static FragmentDevice3913SettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On a break, control leaves this block for the throw with id set to the ID that failed; no
    // field is assigned and no instance is created.
    missingId: {
      id = ViewIds.bsb3913SettingsDeodorize;
      // The generic lookup casts on assignment, so a view under this ID of another class throws
      // ClassCastException rather than taking the missing-view path.
      BubbleSeekBar bsb3913SettingsDeodorize = ViewBindings.findChildViewById(rootView, id);
      if (bsb3913SettingsDeodorize == null) {
        break missingId;
      }

      id = ViewIds.cv3913SettingsIntelligentDeodorize;
      CardView cv3913SettingsIntelligentDeodorize = ViewBindings.findChildViewById(rootView, id);
      if (cv3913SettingsIntelligentDeodorize == null) {
        break missingId;
      }

      id = ViewIds.cv3913SettingsTiming;
      CardView cv3913SettingsTiming = ViewBindings.findChildViewById(rootView, id);
      if (cv3913SettingsTiming == null) {
        break missingId;
      }

      id = ViewIds.includeLayoutNameMac;
      View includeLayoutNameMac = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutNameMac == null) {
        break missingId;
      }
      // The nested bind runs as soon as its include is found, before the later lookups; if a later
      // child is missing, this work is discarded along with the rest.
      LayoutDeviceSettingsNameMacBinding binding_includeLayoutNameMac = LayoutDeviceSettingsNameMacBinding.bind(includeLayoutNameMac);

      id = ViewIds.includeLayoutSettingsDelete;
      View includeLayoutSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutSettingsDelete == null) {
        break missingId;
      }
      // As with the include above, a null View takes the missing path, and a found one is wrapped
      // at once by its binding class.
      LayoutDeviceSettingsDeleteBinding binding_includeLayoutSettingsDelete = LayoutDeviceSettingsDeleteBinding.bind(includeLayoutSettingsDelete);

      id = ViewIds.includeLayoutSettingsToolbar;
      View includeLayoutSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutSettingsToolbar == null) {
        break missingId;
      }
      LayoutDeviceSettingsToolbarBinding binding_includeLayoutSettingsToolbar = LayoutDeviceSettingsToolbarBinding.bind(includeLayoutSettingsToolbar);

      id = ViewIds.ll3913SettingsDeodorizeDuration;
      LinearLayout ll3913SettingsDeodorizeDuration = ViewBindings.findChildViewById(rootView, id);
      if (ll3913SettingsDeodorizeDuration == null) {
        break missingId;
      }

      id = ViewIds.ll3913SettingsSingleTime;
      LinearLayout ll3913SettingsSingleTime = ViewBindings.findChildViewById(rootView, id);
      if (ll3913SettingsSingleTime == null) {
        break missingId;
      }

      id = ViewIds.ll3913SettingsTotalTiming;
      LinearLayout ll3913SettingsTotalTiming = ViewBindings.findChildViewById(rootView, id);
      if (ll3913SettingsTotalTiming == null) {
        break missingId;
      }

      id = ViewIds.rb3913SettingsIntelligentMode;
      // Each radio button is looked up from rootView by its own ID rather than through the
      // RadioGroup, so the checks do not depend on where the buttons sit in the tree.
      RadioButton rb3913SettingsIntelligentMode = ViewBindings.findChildViewById(rootView, id);
      if (rb3913SettingsIntelligentMode == null) {
        break missingId;
      }

      id = ViewIds.rb3913SettingsTimedMode;
      RadioButton rb3913SettingsTimedMode = ViewBindings.findChildViewById(rootView, id);
      if (rb3913SettingsTimedMode == null) {
        break missingId;
      }

      id = ViewIds.rg3913SettingsWorkMode;
      // The group is checked after its buttons, so if a button and the group are both missing, the
      // button's ID is the one reported.
      RadioGroup rg3913SettingsWorkMode = ViewBindings.findChildViewById(rootView, id);
      if (rg3913SettingsWorkMode == null) {
        break missingId;
      }

      id = ViewIds.swb3913SettingsTotalTiming;
      SwitchButton swb3913SettingsTotalTiming = ViewBindings.findChildViewById(rootView, id);
      if (swb3913SettingsTotalTiming == null) {
        break missingId;
      }

      id = ViewIds.tv3913SettingsDeodorizeDuration;
      TextView tv3913SettingsDeodorizeDuration = ViewBindings.findChildViewById(rootView, id);
      if (tv3913SettingsDeodorizeDuration == null) {
        break missingId;
      }

      id = ViewIds.tv3913SettingsSensorCalibrate;
      TextView tv3913SettingsSensorCalibrate = ViewBindings.findChildViewById(rootView, id);
      if (tv3913SettingsSensorCalibrate == null) {
        break missingId;
      }

      id = ViewIds.tv3913SettingsSingleDeodorizeTime;
      TextView tv3913SettingsSingleDeodorizeTime = ViewBindings.findChildViewById(rootView, id);
      if (tv3913SettingsSingleDeodorizeTime == null) {
        break missingId;
      }

      id = ViewIds.tv3913SettingsTotalTimingCount;
      TextView tv3913SettingsTotalTimingCount = ViewBindings.findChildViewById(rootView, id);
      if (tv3913SettingsTotalTimingCount == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the LinearLayout cast of rootView is the
      // last check that can still fail.
      return new FragmentDevice3913SettingsBinding((LinearLayout) rootView, bsb3913SettingsDeodorize,
          cv3913SettingsIntelligentDeodorize, cv3913SettingsTiming, binding_includeLayoutNameMac,
          binding_includeLayoutSettingsDelete, binding_includeLayoutSettingsToolbar,
          ll3913SettingsDeodorizeDuration, ll3913SettingsSingleTime, ll3913SettingsTotalTiming,
          rb3913SettingsIntelligentMode, rb3913SettingsTimedMode, rg3913SettingsWorkMode,
          swb3913SettingsTotalTiming, tv3913SettingsDeodorizeDuration, tv3913SettingsSensorCalibrate,
          tv3913SettingsSingleDeodorizeTime, tv3913SettingsTotalTimingCount);
    }
    // getResourceName gives package:type/entry for the failed ID, and throws
    // Resources.NotFoundException itself if that ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported as NullPointerException even though nothing null was
    // dereferenced, so a caller catching it cannot tell it apart from other null failures by type
    // alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
