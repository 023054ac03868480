/*
 * Turns the fragment_device_6932_settings layout into an object with typed, non-null references to
 * its views, so callers reach each row and label without doing their own lookups. Either inflate
 * creates the view tree and hands its root to bind, or a caller passes an existing root to bind
 * directly. bind looks up each required child by id in a fixed order and wraps the three included
 * sub-layouts in their own binding classes. Only then does it call the private constructor. The
 * first absent id aborts the whole binding with an exception naming that id, and the resulting
 * object only stores references.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;
public final class FragmentDevice6932SettingsBinding implements ViewBinding {
    /**
     * The root view as handed to bind, cast to LinearLayout; getRoot returns it, and it is the
     * same object as llDeviceSettingsRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This and the next two fields are sub-bindings built from the root view of each include,
     * found by its include id; the included views are reached through these objects, not through
     * fields of this class.
     */
    @NonNull
    public final LayoutDeviceSettingsNameMacBinding includeLayoutNameMac;

    @NonNull
    public final LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete;

    @NonNull
    public final LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar;

    /**
     * Not a separate child: bind fills it by casting the root itself, so it and rootView always
     * point at the same LinearLayout.
     */
    @NonNull
    public final LinearLayout llDeviceSettingsRoot;

    /**
     * The six RelativeLayout rows are found by id among the root's descendants (the root itself is
     * never matched), and each must exist for bind to succeed.
     */
    @NonNull
    public final RelativeLayout rl6932SettingsFactorySettings;

    @NonNull
    public final RelativeLayout rl6932SettingsMeasuringSpeed;

    @NonNull
    public final RelativeLayout rl6932SettingsSaveInterval;

    @NonNull
    public final RelativeLayout rl6932SettingsScreenBrightness;

    @NonNull
    public final RelativeLayout rl6932SettingsScreenOffTime;

    @NonNull
    public final RelativeLayout rl6932SettingsShutdownTime;

    /**
     * The ten TextView fields from here on are filled the same way; bind checks each for null
     * before construction, so a built binding never holds a null view.
     */
    @NonNull
    public final TextView tv6932SettingsAlarm;

    @NonNull
    public final TextView tv6932SettingsFactorySettings;

    @NonNull
    public final TextView tv6932SettingsHchoCalibration;

    @NonNull
    public final TextView tv6932SettingsMeasuringSpeed;

    @NonNull
    public final TextView tv6932SettingsSaveDays;

    @NonNull
    public final TextView tv6932SettingsSaveInterval;

    @NonNull
    public final TextView tv6932SettingsScreenBrightness;

    @NonNull
    public final TextView tv6932SettingsScreenOffTime;

    @NonNull
    public final TextView tv6932SettingsSensor;

    @NonNull
    public final TextView tv6932SettingsShutdownTime;

    /**
     * Only reached from bind after every lookup has succeeded; it stores the 21 references and
     * performs no checks of its own.
     */
    private FragmentDevice6932SettingsBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutDeviceSettingsNameMacBinding includeLayoutNameMac,
            @NonNull LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete,
            @NonNull LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar,
            @NonNull LinearLayout llDeviceSettingsRoot,
            @NonNull RelativeLayout rl6932SettingsFactorySettings,
            @NonNull RelativeLayout rl6932SettingsMeasuringSpeed,
            @NonNull RelativeLayout rl6932SettingsSaveInterval,
            @NonNull RelativeLayout rl6932SettingsScreenBrightness,
            @NonNull RelativeLayout rl6932SettingsScreenOffTime,
            @NonNull RelativeLayout rl6932SettingsShutdownTime,
            @NonNull TextView tv6932SettingsAlarm, @NonNull TextView tv6932SettingsFactorySettings,
            @NonNull TextView tv6932SettingsHchoCalibration,
            @NonNull TextView tv6932SettingsMeasuringSpeed, @NonNull TextView tv6932SettingsSaveDays,
            @NonNull TextView tv6932SettingsSaveInterval,
            @NonNull TextView tv6932SettingsScreenBrightness,
            @NonNull TextView tv6932SettingsScreenOffTime, @NonNull TextView tv6932SettingsSensor,
            @NonNull TextView tv6932SettingsShutdownTime) {
        this.rootView = rootView;
        this.includeLayoutNameMac = includeLayoutNameMac;
        this.includeLayoutSettingsDelete = includeLayoutSettingsDelete;
        this.includeLayoutSettingsToolbar = includeLayoutSettingsToolbar;
        this.llDeviceSettingsRoot = llDeviceSettingsRoot;
        this.rl6932SettingsFactorySettings = rl6932SettingsFactorySettings;
        this.rl6932SettingsMeasuringSpeed = rl6932SettingsMeasuringSpeed;
        this.rl6932SettingsSaveInterval = rl6932SettingsSaveInterval;
        this.rl6932SettingsScreenBrightness = rl6932SettingsScreenBrightness;
        this.rl6932SettingsScreenOffTime = rl6932SettingsScreenOffTime;
        this.rl6932SettingsShutdownTime = rl6932SettingsShutdownTime;
        this.tv6932SettingsAlarm = tv6932SettingsAlarm;
        this.tv6932SettingsFactorySettings = tv6932SettingsFactorySettings;
        this.tv6932SettingsHchoCalibration = tv6932SettingsHchoCalibration;
        this.tv6932SettingsMeasuringSpeed = tv6932SettingsMeasuringSpeed;
        this.tv6932SettingsSaveDays = tv6932SettingsSaveDays;
        this.tv6932SettingsSaveInterval = tv6932SettingsSaveInterval;
        this.tv6932SettingsScreenBrightness = tv6932SettingsScreenBrightness;
        this.tv6932SettingsScreenOffTime = tv6932SettingsScreenOffTime;
        this.tv6932SettingsSensor = tv6932SettingsSensor;
        this.tv6932SettingsShutdownTime = tv6932SettingsShutdownTime;
    }

    /**
     * Satisfies ViewBinding with a covariant LinearLayout return type, so callers need no cast to
     * use the root as a LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so no parent layout params are applied and nothing is attached;
     * the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static FragmentDevice6932SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls parent.addView
     * directly.
     */
    @NonNull
    public static FragmentDevice6932SettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching is wanted: with true, LayoutInflater
        // would return the parent instead of the layout root, and bind needs the layout root.
        // Passing parent still lets the root get layout params generated by that parent.
        View root = inflater.inflate(R.layout.fragment_device_6932_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end in bind, so inflated and pre-existing view trees go through the
        // same checks.
        return bind(root);
    }

    /**
     * Requires a view tree matching fragment_device_6932_settings: the root must be a LinearLayout
     * or the casts throw ClassCastException, and every required id must be present below it. No
     * partial binding is ever returned.
     */
    @NonNull
    public static FragmentDevice6932SettingsBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so that when a check breaks out of the block
        // below, it still names the view that was not found.
        int id;
        // Labeled block used as a single error exit: each failed null check breaks out here,
        // skipping the return and landing on the exception code after the block.
        missingId: {
            id = ViewIds.include_layout_name_mac;
            View includeLayoutNameMac = ViewBindings.findChildViewById(rootView, id);
            if (includeLayoutNameMac == null) {
                break missingId;
            }
            // The include's root view is handed to the sub-binding's own bind, which runs its own
            // lookups inside that sub-tree and may itself throw before this method continues.
            LayoutDeviceSettingsNameMacBinding binding_includeLayoutNameMac = LayoutDeviceSettingsNameMacBinding.bind(includeLayoutNameMac);

            id = ViewIds.include_layout_settings_delete;
            View includeLayoutSettingsDelete = ViewBindings.findChildViewById(rootView, id);
            if (includeLayoutSettingsDelete == null) {
                break missingId;
            }
            LayoutDeviceSettingsDeleteBinding binding_includeLayoutSettingsDelete = LayoutDeviceSettingsDeleteBinding.bind(includeLayoutSettingsDelete);

            id = ViewIds.include_layout_settings_toolbar;
            View includeLayoutSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeLayoutSettingsToolbar == null) {
                break missingId;
            }
            LayoutDeviceSettingsToolbarBinding binding_includeLayoutSettingsToolbar = LayoutDeviceSettingsToolbarBinding.bind(includeLayoutSettingsToolbar);

            // Taken by casting the root rather than by lookup; findChildViewById searches only the
            // root's descendants, so it could not return the root.
            LinearLayout llDeviceSettingsRoot = (LinearLayout) rootView;

            // Lookups run in a fixed order and only the first absent view is reported. For
            // example, if both this row and the alarm text are absent, id already holds
            // rl_6932_settings_factory_settings when the break happens, so that name ends up in
            // the message.
            id = ViewIds.rl_6932_settings_factory_settings;
            RelativeLayout rl6932SettingsFactorySettings = ViewBindings.findChildViewById(rootView, id);
            if (rl6932SettingsFactorySettings == null) {
                break missingId;
            }

            id = ViewIds.rl_6932_settings_measuring_speed;
            RelativeLayout rl6932SettingsMeasuringSpeed = ViewBindings.findChildViewById(rootView, id);
            if (rl6932SettingsMeasuringSpeed == null) {
                break missingId;
            }

            id = ViewIds.rl_6932_settings_save_interval;
            RelativeLayout rl6932SettingsSaveInterval = ViewBindings.findChildViewById(rootView, id);
            if (rl6932SettingsSaveInterval == null) {
                break missingId;
            }

            id = ViewIds.rl_6932_settings_screen_brightness;
            RelativeLayout rl6932SettingsScreenBrightness = ViewBindings.findChildViewById(rootView, id);
            if (rl6932SettingsScreenBrightness == null) {
                break missingId;
            }

            id = ViewIds.rl_6932_settings_screen_off_time;
            RelativeLayout rl6932SettingsScreenOffTime = ViewBindings.findChildViewById(rootView, id);
            if (rl6932SettingsScreenOffTime == null) {
                break missingId;
            }

            id = ViewIds.rl_6932_settings_shutdown_time;
            RelativeLayout rl6932SettingsShutdownTime = ViewBindings.findChildViewById(rootView, id);
            if (rl6932SettingsShutdownTime == null) {
                break missingId;
            }

            // findChildViewById infers TextView from the assignment target, so a view of another
            // class under this id fails with ClassCastException here rather than with the
            // missing-view exception.
            id = ViewIds.tv_6932_settings_alarm;
            TextView tv6932SettingsAlarm = ViewBindings.findChildViewById(rootView, id);
            if (tv6932SettingsAlarm == null) {
                break missingId;
            }

            id = ViewIds.tv_6932_settings_factory_settings;
            TextView tv6932SettingsFactorySettings = ViewBindings.findChildViewById(rootView, id);
            if (tv6932SettingsFactorySettings == null) {
                break missingId;
            }

            id = ViewIds.tv_6932_settings_hcho_calibration;
            TextView tv6932SettingsHchoCalibration = ViewBindings.findChildViewById(rootView, id);
            if (tv6932SettingsHchoCalibration == null) {
                break missingId;
            }

            id = ViewIds.tv_6932_settings_measuring_speed;
            TextView tv6932SettingsMeasuringSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tv6932SettingsMeasuringSpeed == null) {
                break missingId;
            }

            id = ViewIds.tv_6932_settings_save_days;
            TextView tv6932SettingsSaveDays = ViewBindings.findChildViewById(rootView, id);
            if (tv6932SettingsSaveDays == null) {
                break missingId;
            }

            id = ViewIds.tv_6932_settings_save_interval;
            TextView tv6932SettingsSaveInterval = ViewBindings.findChildViewById(rootView, id);
            if (tv6932SettingsSaveInterval == null) {
                break missingId;
            }

            id = ViewIds.tv_6932_settings_screen_brightness;
            TextView tv6932SettingsScreenBrightness = ViewBindings.findChildViewById(rootView, id);
            if (tv6932SettingsScreenBrightness == null) {
                break missingId;
            }

            id = ViewIds.tv_6932_settings_screen_off_time;
            TextView tv6932SettingsScreenOffTime = ViewBindings.findChildViewById(rootView, id);
            if (tv6932SettingsScreenOffTime == null) {
                break missingId;
            }

            id = ViewIds.tv_6932_settings_sensor;
            TextView tv6932SettingsSensor = ViewBindings.findChildViewById(rootView, id);
            if (tv6932SettingsSensor == null) {
                break missingId;
            }

            // Last of the 19 id lookups; once it passes, every field the constructor needs has
            // been found.
            id = ViewIds.tv_6932_settings_shutdown_time;
            TextView tv6932SettingsShutdownTime = ViewBindings.findChildViewById(rootView, id);
            if (tv6932SettingsShutdownTime == null) {
                break missingId;
            }

            // The root is cast again for the rootView parameter, giving the same object as
            // llDeviceSettingsRoot.
            return new FragmentDevice6932SettingsBinding((LinearLayout) rootView, binding_includeLayoutNameMac, binding_includeLayoutSettingsDelete, binding_includeLayoutSettingsToolbar, llDeviceSettingsRoot, rl6932SettingsFactorySettings, rl6932SettingsMeasuringSpeed, rl6932SettingsSaveInterval, rl6932SettingsScreenBrightness, rl6932SettingsScreenOffTime, rl6932SettingsShutdownTime, tv6932SettingsAlarm, tv6932SettingsFactorySettings, tv6932SettingsHchoCalibration, tv6932SettingsMeasuringSpeed, tv6932SettingsSaveDays, tv6932SettingsSaveInterval, tv6932SettingsScreenBrightness, tv6932SettingsScreenOffTime, tv6932SettingsSensor, tv6932SettingsShutdownTime);
        }
        // Only reached through a break; id still holds the failing lookup's id, and
        // getResourceName turns it into the full package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers catching that type also catch a layout that
        // lacks a required view; the message ends with the resource name rather than the numeric
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
