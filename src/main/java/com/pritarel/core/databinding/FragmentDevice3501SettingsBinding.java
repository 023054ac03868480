/*
 * Binds the views of the fragment_device3501_settings layout to typed final fields, so callers
 * reach each control without their own lookups. inflate builds the view tree from that layout and
 * hands its root to bind. bind finds each required child by id, binds the three included
 * sub-layouts through their own binding classes, and passes everything to the private constructor.
 * Instances come only from bind, so every field is non-null once an object exists. If a required
 * view is absent, bind throws instead of returning a partial binding.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;

/**
 * Holds one reference per required view of a single inflated tree; the fields are final, so a new
 * tree needs a new bind call.
 */
public final class FragmentDevice3501SettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as llDeviceSettingsRoot, since
   * bind casts the root for that field rather than looking it up.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three include fields hold bindings of sub-layouts rather than plain views, and their own
   * fields give access to the views inside each include.
   */
  @NonNull
  public final LayoutDeviceSettingsNameMacBinding includeLayoutNameMac;

  @NonNull
  public final LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete;

  @NonNull
  public final LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar;

  /**
   * Not found by id: bind assigns the root view itself here, so this always equals getRoot().
   */
  @NonNull
  public final LinearLayout llDeviceSettingsRoot;

  @NonNull
  public final RelativeLayout rl3501SettingsSaveInterval;

  @NonNull
  public final SeekBar sb3501SettingAirPressureHigh;

  @NonNull
  public final SeekBar sb3501SettingAirPressureLow;

  @NonNull
  public final SeekBar sb3501SettingAltitudeHigh;

  @NonNull
  public final SeekBar sb3501SettingAltitudeLow;

  @NonNull
  public final SwitchButton swb3501SettingAirPressureHigh;

  @NonNull
  public final SwitchButton swb3501SettingAirPressureLow;

  @NonNull
  public final SwitchButton swb3501SettingAltitudeHigh;

  @NonNull
  public final SwitchButton swb3501SettingAltitudeLow;

  @NonNull
  public final TextView tv3501SettingAirPressureHighTipValue;

  @NonNull
  public final TextView tv3501SettingAirPressureLowTipValue;

  @NonNull
  public final TextView tv3501SettingAltitudeHighTipValue;

  @NonNull
  public final TextView tv3501SettingAltitudeLowTipValue;

  @NonNull
  public final TextView tv3501SettingCalibrate;

  @NonNull
  public final TextView tv3501SettingsSaveDays;

  @NonNull
  public final TextView tv3501SettingsSaveInterval;

  /**
   * Looked up last in bind, so its absence is reported only if every other view was found.
   */
  @NonNull
  public final TextView tv6820Calibrate;

  /**
   * Private, so objects are made only by bind, which has already null-checked each argument; the
   * constructor stores the references and checks nothing itself.
   */
  private FragmentDevice3501SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutDeviceSettingsNameMacBinding includeLayoutNameMac,
      @NonNull LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete,
      @NonNull LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar,
      @NonNull LinearLayout llDeviceSettingsRoot,
      @NonNull RelativeLayout rl3501SettingsSaveInterval,
      @NonNull SeekBar sb3501SettingAirPressureHigh, @NonNull SeekBar sb3501SettingAirPressureLow,
      @NonNull SeekBar sb3501SettingAltitudeHigh, @NonNull SeekBar sb3501SettingAltitudeLow,
      @NonNull SwitchButton swb3501SettingAirPressureHigh,
      @NonNull SwitchButton swb3501SettingAirPressureLow,
      @NonNull SwitchButton swb3501SettingAltitudeHigh,
      @NonNull SwitchButton swb3501SettingAltitudeLow,
      @NonNull TextView tv3501SettingAirPressureHighTipValue,
      @NonNull TextView tv3501SettingAirPressureLowTipValue,
      @NonNull TextView tv3501SettingAltitudeHighTipValue,
      @NonNull TextView tv3501SettingAltitudeLowTipValue, @NonNull TextView tv3501SettingCalibrate,
      @NonNull TextView tv3501SettingsSaveDays, @NonNull TextView tv3501SettingsSaveInterval,
      @NonNull TextView tv6820Calibrate) {
    this.rootView = rootView;
    this.includeLayoutNameMac = includeLayoutNameMac;
    this.includeLayoutSettingsDelete = includeLayoutSettingsDelete;
    this.includeLayoutSettingsToolbar = includeLayoutSettingsToolbar;
    this.llDeviceSettingsRoot = llDeviceSettingsRoot;
    this.rl3501SettingsSaveInterval = rl3501SettingsSaveInterval;
    this.sb3501SettingAirPressureHigh = sb3501SettingAirPressureHigh;
    this.sb3501SettingAirPressureLow = sb3501SettingAirPressureLow;
    this.sb3501SettingAltitudeHigh = sb3501SettingAltitudeHigh;
    this.sb3501SettingAltitudeLow = sb3501SettingAltitudeLow;
    this.swb3501SettingAirPressureHigh = swb3501SettingAirPressureHigh;
    this.swb3501SettingAirPressureLow = swb3501SettingAirPressureLow;
    this.swb3501SettingAltitudeHigh = swb3501SettingAltitudeHigh;
    this.swb3501SettingAltitudeLow = swb3501SettingAltitudeLow;
    this.tv3501SettingAirPressureHighTipValue = tv3501SettingAirPressureHighTipValue;
    this.tv3501SettingAirPressureLowTipValue = tv3501SettingAirPressureLowTipValue;
    this.tv3501SettingAltitudeHighTipValue = tv3501SettingAltitudeHighTipValue;
    this.tv3501SettingAltitudeLowTipValue = tv3501SettingAltitudeLowTipValue;
    this.tv3501SettingCalibrate = tv3501SettingCalibrate;
    this.tv3501SettingsSaveDays = tv3501SettingsSaveDays;
    this.tv3501SettingsSaveInterval = tv3501SettingsSaveInterval;
    this.tv6820Calibrate = tv6820Calibrate;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, which is safe to promise because bind
   * casts the root to that type before building an instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters from, so the
   * root's layout_ attributes are not applied until the caller places it in a container.
   */
  @NonNull
  public static FragmentDevice3501SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so it can build layout parameters for the root, always with
   * attachToRoot false. The root is added to parent by addView when attachToParent is true, which
   * requires a non-null parent in that case.
   */
  @NonNull
  public static FragmentDevice3501SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device3501_settings, parent, false);
    // Attaching happens before bind, so if bind throws, the view has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in a fixed order: the three includes, then the rest in field order. The first
   * view not found ends the search, so the error names only that view even when later ones are
   * also missing. Accepts any view inflated from this layout, not only one made by inflate.
   */
  @NonNull
  public static FragmentDevice3501SettingsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // The label lets any failed check jump straight to the code after the block; only a full
    // success returns from inside it.
    missingId: {
      id = ViewIds.includeLayoutNameMac;
      View includeLayoutNameMac = ViewBindings.findChildViewById(rootView, id);
      // The include checks use nested ifs instead of break. A null here skips the rest of the
      // nesting and falls out of the block the same way, with id still naming this include.
      if (includeLayoutNameMac != null) {
        // The include is bound through its own bind, which can throw for a view missing inside it
        // before any later view here is checked.
        LayoutDeviceSettingsNameMacBinding binding_includeLayoutNameMac = LayoutDeviceSettingsNameMacBinding.bind(includeLayoutNameMac);
        id = ViewIds.includeLayoutSettingsDelete;
        View includeLayoutSettingsDelete = ViewBindings.findChildViewById(rootView, id);
        if (includeLayoutSettingsDelete != null) {
          LayoutDeviceSettingsDeleteBinding binding_includeLayoutSettingsDelete = LayoutDeviceSettingsDeleteBinding.bind(includeLayoutSettingsDelete);
          id = ViewIds.includeLayoutSettingsToolbar;
          View includeLayoutSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
          if (includeLayoutSettingsToolbar != null) {
            LayoutDeviceSettingsToolbarBinding binding_includeLayoutSettingsToolbar = LayoutDeviceSettingsToolbarBinding.bind(includeLayoutSettingsToolbar);
            // No lookup or null check: the root itself fills this field, and the cast throws
            // ClassCastException if the root is not a LinearLayout.
            LinearLayout llDeviceSettingsRoot = (LinearLayout) rootView;
            id = ViewIds.rl3501SettingsSaveInterval;
            // findChildViewById is generic, so this assignment casts to RelativeLayout; a view of
            // another class under this id would throw ClassCastException instead of being reported
            // as missing.
            RelativeLayout rl3501SettingsSaveInterval = ViewBindings.findChildViewById(rootView, id);
            if (rl3501SettingsSaveInterval == null) {
              break missingId;
            }

            // Every remaining check follows one pattern: set id, look up, break on null. Setting
            // id after the lookup instead would make the error name the previously found view.
            id = ViewIds.sb3501SettingAirPressureHigh;
            SeekBar sb3501SettingAirPressureHigh = ViewBindings.findChildViewById(rootView, id);
            if (sb3501SettingAirPressureHigh == null) {
              break missingId;
            }

            id = ViewIds.sb3501SettingAirPressureLow;
            SeekBar sb3501SettingAirPressureLow = ViewBindings.findChildViewById(rootView, id);
            if (sb3501SettingAirPressureLow == null) {
              break missingId;
            }

            id = ViewIds.sb3501SettingAltitudeHigh;
            SeekBar sb3501SettingAltitudeHigh = ViewBindings.findChildViewById(rootView, id);
            if (sb3501SettingAltitudeHigh == null) {
              break missingId;
            }

            id = ViewIds.sb3501SettingAltitudeLow;
            SeekBar sb3501SettingAltitudeLow = ViewBindings.findChildViewById(rootView, id);
            if (sb3501SettingAltitudeLow == null) {
              break missingId;
            }

            id = ViewIds.swb3501SettingAirPressureHigh;
            SwitchButton swb3501SettingAirPressureHigh = ViewBindings.findChildViewById(rootView, id);
            if (swb3501SettingAirPressureHigh == null) {
              break missingId;
            }

            id = ViewIds.swb3501SettingAirPressureLow;
            SwitchButton swb3501SettingAirPressureLow = ViewBindings.findChildViewById(rootView, id);
            if (swb3501SettingAirPressureLow == null) {
              break missingId;
            }

            id = ViewIds.swb3501SettingAltitudeHigh;
            SwitchButton swb3501SettingAltitudeHigh = ViewBindings.findChildViewById(rootView, id);
            if (swb3501SettingAltitudeHigh == null) {
              break missingId;
            }

            id = ViewIds.swb3501SettingAltitudeLow;
            SwitchButton swb3501SettingAltitudeLow = ViewBindings.findChildViewById(rootView, id);
            if (swb3501SettingAltitudeLow == null) {
              break missingId;
            }

            id = ViewIds.tv3501SettingAirPressureHighTipValue;
            TextView tv3501SettingAirPressureHighTipValue = ViewBindings.findChildViewById(rootView, id);
            if (tv3501SettingAirPressureHighTipValue == null) {
              break missingId;
            }

            id = ViewIds.tv3501SettingAirPressureLowTipValue;
            TextView tv3501SettingAirPressureLowTipValue = ViewBindings.findChildViewById(rootView, id);
            if (tv3501SettingAirPressureLowTipValue == null) {
              break missingId;
            }

            id = ViewIds.tv3501SettingAltitudeHighTipValue;
            TextView tv3501SettingAltitudeHighTipValue = ViewBindings.findChildViewById(rootView, id);
            if (tv3501SettingAltitudeHighTipValue == null) {
              break missingId;
            }

            id = ViewIds.tv3501SettingAltitudeLowTipValue;
            TextView tv3501SettingAltitudeLowTipValue = ViewBindings.findChildViewById(rootView, id);
            if (tv3501SettingAltitudeLowTipValue == null) {
              break missingId;
            }

            id = ViewIds.tv3501SettingCalibrate;
            TextView tv3501SettingCalibrate = ViewBindings.findChildViewById(rootView, id);
            if (tv3501SettingCalibrate == null) {
              break missingId;
            }

            id = ViewIds.tv3501SettingsSaveDays;
            TextView tv3501SettingsSaveDays = ViewBindings.findChildViewById(rootView, id);
            if (tv3501SettingsSaveDays == null) {
              break missingId;
            }

            id = ViewIds.tv3501SettingsSaveInterval;
            TextView tv3501SettingsSaveInterval = ViewBindings.findChildViewById(rootView, id);
            if (tv3501SettingsSaveInterval == null) {
              break missingId;
            }

            id = ViewIds.tv6820Calibrate;
            TextView tv6820Calibrate = ViewBindings.findChildViewById(rootView, id);
            if (tv6820Calibrate == null) {
              break missingId;
            }

            // Reached only when every lookup succeeded. rootView is cast again to fill the private
            // root field, the same object as llDeviceSettingsRoot.
            return new FragmentDevice3501SettingsBinding((LinearLayout) rootView,
                binding_includeLayoutNameMac, binding_includeLayoutSettingsDelete,
                binding_includeLayoutSettingsToolbar, llDeviceSettingsRoot,
                rl3501SettingsSaveInterval, sb3501SettingAirPressureHigh, sb3501SettingAirPressureLow,
                sb3501SettingAltitudeHigh, sb3501SettingAltitudeLow, swb3501SettingAirPressureHigh,
                swb3501SettingAirPressureLow, swb3501SettingAltitudeHigh, swb3501SettingAltitudeLow,
                tv3501SettingAirPressureHighTipValue, tv3501SettingAirPressureLowTipValue,
                tv3501SettingAltitudeHighTipValue, tv3501SettingAltitudeLowTipValue,
                tv3501SettingCalibrate, tv3501SettingsSaveDays, tv3501SettingsSaveInterval,
                tv6820Calibrate);
          }
        }
      }
    }
    // getResourceName turns the id into its full package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException at bind time, never as a null field
    // on a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
