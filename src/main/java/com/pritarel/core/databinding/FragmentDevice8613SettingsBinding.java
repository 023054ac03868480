/*
 * Binds the fragment_device_8613_settings layout to typed fields: two CardViews, three included
 * settings sub-layouts, two LinearLayout sections, two SwitchButtons, two TextViews and the root
 * itself. inflate creates the tree and delegates to bind. bind looks up each id in order, builds
 * the include bindings, and throws on the first id it cannot find. A binding is created only when
 * every lookup has succeeded.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public final class FragmentDevice8613SettingsBinding implements ViewBinding {
    /**
     * The root that bind received, cast to LinearLayout; llDeviceSettingsRoot refers to the same
     * object.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The two CardViews and the two LinearLayout sections below are distinct views, each looked up
     * under its own id.
     */
    @NonNull
    public final CardView cv8613SettingsSingleTimes;

    @NonNull
    public final CardView cv8613SettingsTiming;

    /**
     * Sub-bindings for the three includes, of the same types the 6932 settings binding uses; each
     * wraps the included root found by its include id.
     */
    @NonNull
    public final LayoutDeviceSettingsNameMacBinding includeLayoutNameMac;

    @NonNull
    public final LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete;

    @NonNull
    public final LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar;

    @NonNull
    public final LinearLayout ll8613SettingsSingleTime;

    @NonNull
    public final LinearLayout ll8613SettingsTiming;

    /**
     * Not looked up: bind assigns the root itself here.
     */
    @NonNull
    public final LinearLayout llDeviceSettingsRoot;

    /**
     * SwitchButton is resolved through the same generic lookup, so a view of another class under
     * this id fails with ClassCastException instead of the missing-view exception.
     */
    @NonNull
    public final SwitchButton swb8613SettingsSingleTime;

    @NonNull
    public final SwitchButton swb8613SettingsTimingSwitch;

    @NonNull
    public final TextView tv8613SettingsSingleTime;

    @NonNull
    public final TextView tv8613SettingsTimingWorkNum;

    /**
     * Called only from bind once every reference is non-null; it stores the 13 references without
     * further checks.
     */
    private FragmentDevice8613SettingsBinding(@NonNull LinearLayout rootView,
            @NonNull CardView cv8613SettingsSingleTimes, @NonNull CardView cv8613SettingsTiming,
            @NonNull LayoutDeviceSettingsNameMacBinding includeLayoutNameMac,
            @NonNull LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete,
            @NonNull LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar,
            @NonNull LinearLayout ll8613SettingsSingleTime,
            @NonNull LinearLayout ll8613SettingsTiming, @NonNull LinearLayout llDeviceSettingsRoot,
            @NonNull SwitchButton swb8613SettingsSingleTime,
            @NonNull SwitchButton swb8613SettingsTimingSwitch,
            @NonNull TextView tv8613SettingsSingleTime,
            @NonNull TextView tv8613SettingsTimingWorkNum) {
        this.rootView = rootView;
        this.cv8613SettingsSingleTimes = cv8613SettingsSingleTimes;
        this.cv8613SettingsTiming = cv8613SettingsTiming;
        this.includeLayoutNameMac = includeLayoutNameMac;
        this.includeLayoutSettingsDelete = includeLayoutSettingsDelete;
        this.includeLayoutSettingsToolbar = includeLayoutSettingsToolbar;
        this.ll8613SettingsSingleTime = ll8613SettingsSingleTime;
        this.ll8613SettingsTiming = ll8613SettingsTiming;
        this.llDeviceSettingsRoot = llDeviceSettingsRoot;
        this.swb8613SettingsSingleTime = swb8613SettingsSingleTime;
        this.swb8613SettingsTimingSwitch = swb8613SettingsTimingSwitch;
        this.tv8613SettingsSingleTime = tv8613SettingsSingleTime;
        this.tv8613SettingsTimingWorkNum = tv8613SettingsTimingWorkNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDevice8613SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. Inflating with attachToRoot false keeps
     * the returned view as the layout root so bind can search it, while parent still supplies
     * layout params.
     */
    @NonNull
    public static FragmentDevice8613SettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_device_8613_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDevice8613SettingsBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up, so the code after the labeled block can name
        // the view that was absent.
        int id;
        missingId: {
            // Lookups start with the two CardViews, ahead of the includes. Order decides which id
            // is reported when several are absent: a missing cv_8613_settings_timing is named
            // ahead of a missing include_layout_name_mac.
            id = ViewIds.cv_8613_settings_single_times;
            CardView cv8613SettingsSingleTimes = ViewBindings.findChildViewById(rootView, id);
            if (cv8613SettingsSingleTimes == null) {
                break missingId;
            }

            id = ViewIds.cv_8613_settings_timing;
            CardView cv8613SettingsTiming = ViewBindings.findChildViewById(rootView, id);
            if (cv8613SettingsTiming == null) {
                break missingId;
            }

            id = ViewIds.include_layout_name_mac;
            View includeLayoutNameMac = ViewBindings.findChildViewById(rootView, id);
            if (includeLayoutNameMac == null) {
                break missingId;
            }
            // The sub-binding runs its own lookups inside the include and can throw with its own
            // missing id before the remaining views here are checked.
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

            id = ViewIds.ll_8613_settings_single_time;
            LinearLayout ll8613SettingsSingleTime = ViewBindings.findChildViewById(rootView, id);
            if (ll8613SettingsSingleTime == null) {
                break missingId;
            }

            id = ViewIds.ll_8613_settings_timing;
            LinearLayout ll8613SettingsTiming = ViewBindings.findChildViewById(rootView, id);
            if (ll8613SettingsTiming == null) {
                break missingId;
            }

            // Root taken by cast, since findChildViewById searches only below the root; a root
            // that is not a LinearLayout throws ClassCastException here.
            LinearLayout llDeviceSettingsRoot = (LinearLayout) rootView;

            id = ViewIds.swb_8613_settings_single_time;
            SwitchButton swb8613SettingsSingleTime = ViewBindings.findChildViewById(rootView, id);
            if (swb8613SettingsSingleTime == null) {
                break missingId;
            }

            id = ViewIds.swb_8613_settings_timing_switch;
            SwitchButton swb8613SettingsTimingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (swb8613SettingsTimingSwitch == null) {
                break missingId;
            }

            id = ViewIds.tv_8613_settings_single_time;
            TextView tv8613SettingsSingleTime = ViewBindings.findChildViewById(rootView, id);
            if (tv8613SettingsSingleTime == null) {
                break missingId;
            }

            id = ViewIds.tv_8613_settings_timing_work_num;
            TextView tv8613SettingsTimingWorkNum = ViewBindings.findChildViewById(rootView, id);
            if (tv8613SettingsTimingWorkNum == null) {
                break missingId;
            }

            // All 11 id lookups have succeeded by this point; rootView is cast again for the first
            // argument and is the same object passed as llDeviceSettingsRoot.
            return new FragmentDevice8613SettingsBinding((LinearLayout) rootView, cv8613SettingsSingleTimes, cv8613SettingsTiming, binding_includeLayoutNameMac, binding_includeLayoutSettingsDelete, binding_includeLayoutSettingsToolbar, ll8613SettingsSingleTime, ll8613SettingsTiming, llDeviceSettingsRoot, swb8613SettingsSingleTime, swb8613SettingsTimingSwitch, tv8613SettingsSingleTime, tv8613SettingsTimingWorkNum);
        }
        // Only reached through a break; getResourceName turns the failing id into its
        // package:type/name form, and the exception type is NullPointerException rather than a
        // resource exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
