/*
 * Inflates the settings layout and keeps typed references to its views so callers avoid repeated
 * id lookups. Both inflate overloads pass the inflated tree to bind. bind checks each required id
 * in turn, binds the three included sub-layouts through their own binding classes, and only then
 * calls the private constructor. A missing view ends binding with a NullPointerException that
 * names the first absent id, so every returned instance holds eight non-null public references
 * plus the root.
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

/**
 * 6820设备设置
 */
public final class FragmentDevice6820SettingsBinding implements ViewBinding {
    /**
     * This is the same object as llDeviceSettingsRoot, because bind passes the cast root for both
     * parameters; getRoot returns this one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutDeviceSettingsNameMacBinding includeLayoutNameMac;

    @NonNull
    public final LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete;

    @NonNull
    public final LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar;

    /**
     * This view is not found by id lookup. It is the root itself cast to LinearLayout, because
     * findChildViewById searches only the descendants of the view it is given.
     */
    @NonNull
    public final LinearLayout llDeviceSettingsRoot;

    @NonNull
    public final RelativeLayout rl6820SettingsSaveInterval;

    @NonNull
    public final TextView tv6820Calibrate;

    @NonNull
    public final TextView tv6820SettingsSaveDays;

    @NonNull
    public final TextView tv6820SettingsSaveInterval;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument for null.
     */
    private FragmentDevice6820SettingsBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutDeviceSettingsNameMacBinding includeLayoutNameMac,
            @NonNull LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete,
            @NonNull LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar,
            @NonNull LinearLayout llDeviceSettingsRoot, @NonNull RelativeLayout rl6820SettingsSaveInterval,
            @NonNull TextView tv6820Calibrate, @NonNull TextView tv6820SettingsSaveDays,
            @NonNull TextView tv6820SettingsSaveInterval) {
        this.rootView = rootView;
        this.includeLayoutNameMac = includeLayoutNameMac;
        this.includeLayoutSettingsDelete = includeLayoutSettingsDelete;
        this.includeLayoutSettingsToolbar = includeLayoutSettingsToolbar;
        this.llDeviceSettingsRoot = llDeviceSettingsRoot;
        this.rl6820SettingsSaveInterval = rl6820SettingsSaveInterval;
        this.tv6820Calibrate = tv6820Calibrate;
        this.tv6820SettingsSaveDays = tv6820SettingsSaveDays;
        this.tv6820SettingsSaveInterval = tv6820SettingsSaveInterval;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDevice6820SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDevice6820SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build matching layout params, but attaching
        // stays false. That way inflate returns this layout's own root rather than the parent, and
        // bind searches the right tree.
        View root = inflater.inflate(R.layout.fragment_device6820_settings, parent, false);
        if (attachToParent) {
            // Callers that pass true must also pass a non-null parent, since this line
            // dereferences it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDevice6820SettingsBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id in id and nests the next lookup inside its null check,
        // so control reaches the constructor only when every view is present. Ids are checked in
        // the alphabetical order of the field names.
        int id = ViewIds.includeLayoutNameMac;
        View includeLayoutNameMac = ViewBindings.findChildViewById(rootView, id);
        if (includeLayoutNameMac != null) {
            // The included layout's root goes to its own binding class before the next id is
            // checked, so anything that binding raises surfaces ahead of the later lookups.
            LayoutDeviceSettingsNameMacBinding binding_includeLayoutNameMac = LayoutDeviceSettingsNameMacBinding.bind(includeLayoutNameMac);
            id = ViewIds.includeLayoutSettingsDelete;
            View includeLayoutSettingsDelete = ViewBindings.findChildViewById(rootView, id);
            if (includeLayoutSettingsDelete != null) {
                LayoutDeviceSettingsDeleteBinding binding_includeLayoutSettingsDelete = LayoutDeviceSettingsDeleteBinding.bind(includeLayoutSettingsDelete);
                id = ViewIds.includeLayoutSettingsToolbar;
                View includeLayoutSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
                if (includeLayoutSettingsToolbar != null) {
                    LayoutDeviceSettingsToolbarBinding binding_includeLayoutSettingsToolbar = LayoutDeviceSettingsToolbarBinding.bind(includeLayoutSettingsToolbar);
                    // The cast happens after the three includes are bound. If the root is not a
                    // LinearLayout, this throws ClassCastException instead of the missing-view
                    // error.
                    LinearLayout llDeviceSettingsRoot = (LinearLayout) rootView;
                    id = ViewIds.rl6820SettingsSaveInterval;
                    RelativeLayout rl6820SettingsSaveInterval = ViewBindings.findChildViewById(rootView, id);
                    if (rl6820SettingsSaveInterval != null) {
                        id = ViewIds.tv6820Calibrate;
                        TextView tv6820Calibrate = ViewBindings.findChildViewById(rootView, id);
                        if (tv6820Calibrate != null) {
                            id = ViewIds.tv6820SettingsSaveDays;
                            TextView tv6820SettingsSaveDays = ViewBindings.findChildViewById(rootView, id);
                            if (tv6820SettingsSaveDays != null) {
                                id = ViewIds.tv6820SettingsSaveInterval;
                                TextView tv6820SettingsSaveInterval = ViewBindings.findChildViewById(rootView, id);
                                if (tv6820SettingsSaveInterval != null) {
                                    return new FragmentDevice6820SettingsBinding((LinearLayout) rootView,
                                            binding_includeLayoutNameMac, binding_includeLayoutSettingsDelete,
                                            binding_includeLayoutSettingsToolbar, llDeviceSettingsRoot,
                                            rl6820SettingsSaveInterval, tv6820Calibrate, tv6820SettingsSaveDays,
                                            tv6820SettingsSaveInterval);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first view that was not found
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if every view except tv6820SettingsSaveDays exists, id equals
        // ViewIds.tv6820SettingsSaveDays here. The message then ends with that id's resource name
        // in package:type/entry form, as returned by getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
