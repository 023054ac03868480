/*
 * Binds the fragment_device8622_settings layout's views to typed final fields, so callers need no
 * per-view lookups. Callers get an instance from inflate, which inflates
 * R.layout.fragment_device8622_settings and hands the root to bind. They can also call bind
 * directly on a root that is already inflated. bind looks up each required child by id in a fixed
 * order and binds the three included sub-layouts through their own binding classes. It then either
 * passes everything to the private constructor or throws, naming the first id it could not find.
 * The object holds no other state, and its fields never change after construction.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
 * 为 {@code fragment_device8622_settings} 布局提供类型安全的 ViewBinding 访问类。
 * 它的作用是代替 findViewById()。
 */
public final class FragmentDevice8622SettingsBinding implements ViewBinding {

    /**
     * 根视图。
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Three card containers that bind finds by id. Like every field here, each is assigned once in
     * the constructor and is never null, because bind throws rather than pass a null on.
     */
    @NonNull
    public final CardView cvDevice8622SettingsInterval;

    @NonNull
    public final CardView cvDevice8622SettingsReverse;

    @NonNull
    public final CardView cvDevice8622SettingsTimeMode;

    /**
     * This holds a binding object, not a view. It is built from the included layout's root, so
     * that layout's own children are reached through this field's fields.
     */
    @NonNull
    public final LayoutDeviceSettingsNameMacBinding includeLayoutNameMac;

    @NonNull
    public final LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete;

    @NonNull
    public final LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar;

    @NonNull
    public final LinearLayout llDevice8622SettingsChangeWater;

    @NonNull
    public final LinearLayout llDevice8622SettingsTiming;

    /**
     * The two radio buttons are kept as separate fields in addition to the group that follows, so
     * code can check or set either one directly.
     */
    @NonNull
    public final RadioButton rbDevice8622SettingsTimeMode1;

    @NonNull
    public final RadioButton rbDevice8622SettingsTimeMode2;

    @NonNull
    public final RadioGroup rgDevice8622SettingsTimeMode;

    @NonNull
    public final RelativeLayout rlDevice8622SettingsIntervalDuration;

    @NonNull
    public final RelativeLayout rlDevice8622SettingsIntervalFre;

    @NonNull
    public final RelativeLayout rlDevice8622SettingsIntervalTime;

    /**
     * These are declared with the project's own SwitchButton class. The typed assignment in bind
     * therefore requires the views with these ids to be instances of it.
     */
    @NonNull
    public final SwitchButton sbDevice8622SettingsInterval;

    @NonNull
    public final SwitchButton swbDevice8622SettingsShort;

    @NonNull
    public final SwitchButton swbDevice8622SettingsTiming;

    @NonNull
    public final TextView tvDevice8622SettingsChangePeriod;

    @NonNull
    public final TextView tvDevice8622SettingsIntervalDuration;

    @NonNull
    public final TextView tvDevice8622SettingsIntervalFre;

    @NonNull
    public final TextView tvDevice8622SettingsIntervalTime;

    @NonNull
    public final TextView tvDevice8622SettingsTimingCount;

    /**
     * Private, so instances come only from bind. It stores the arguments as given and does no
     * checking, relying on bind to have rejected nulls already.
     */
    private FragmentDevice8622SettingsBinding(@NonNull LinearLayout rootView,
            @NonNull CardView cvDevice8622SettingsInterval,
            @NonNull CardView cvDevice8622SettingsReverse,
            @NonNull CardView cvDevice8622SettingsTimeMode,
            @NonNull LayoutDeviceSettingsNameMacBinding includeLayoutNameMac,
            @NonNull LayoutDeviceSettingsDeleteBinding includeLayoutSettingsDelete,
            @NonNull LayoutDeviceSettingsToolbarBinding includeLayoutSettingsToolbar,
            @NonNull LinearLayout llDevice8622SettingsChangeWater,
            @NonNull LinearLayout llDevice8622SettingsTiming,
            @NonNull RadioButton rbDevice8622SettingsTimeMode1,
            @NonNull RadioButton rbDevice8622SettingsTimeMode2,
            @NonNull RadioGroup rgDevice8622SettingsTimeMode,
            @NonNull RelativeLayout rlDevice8622SettingsIntervalDuration,
            @NonNull RelativeLayout rlDevice8622SettingsIntervalFre,
            @NonNull RelativeLayout rlDevice8622SettingsIntervalTime,
            @NonNull SwitchButton sbDevice8622SettingsInterval,
            @NonNull SwitchButton swbDevice8622SettingsShort,
            @NonNull SwitchButton swbDevice8622SettingsTiming,
            @NonNull TextView tvDevice8622SettingsChangePeriod,
            @NonNull TextView tvDevice8622SettingsIntervalDuration,
            @NonNull TextView tvDevice8622SettingsIntervalFre,
            @NonNull TextView tvDevice8622SettingsIntervalTime,
            @NonNull TextView tvDevice8622SettingsTimingCount) {
        this.rootView = rootView;
        this.cvDevice8622SettingsInterval = cvDevice8622SettingsInterval;
        this.cvDevice8622SettingsReverse = cvDevice8622SettingsReverse;
        this.cvDevice8622SettingsTimeMode = cvDevice8622SettingsTimeMode;
        this.includeLayoutNameMac = includeLayoutNameMac;
        this.includeLayoutSettingsDelete = includeLayoutSettingsDelete;
        this.includeLayoutSettingsToolbar = includeLayoutSettingsToolbar;
        this.llDevice8622SettingsChangeWater = llDevice8622SettingsChangeWater;
        this.llDevice8622SettingsTiming = llDevice8622SettingsTiming;
        this.rbDevice8622SettingsTimeMode1 = rbDevice8622SettingsTimeMode1;
        this.rbDevice8622SettingsTimeMode2 = rbDevice8622SettingsTimeMode2;
        this.rgDevice8622SettingsTimeMode = rgDevice8622SettingsTimeMode;
        this.rlDevice8622SettingsIntervalDuration = rlDevice8622SettingsIntervalDuration;
        this.rlDevice8622SettingsIntervalFre = rlDevice8622SettingsIntervalFre;
        this.rlDevice8622SettingsIntervalTime = rlDevice8622SettingsIntervalTime;
        this.sbDevice8622SettingsInterval = sbDevice8622SettingsInterval;
        this.swbDevice8622SettingsShort = swbDevice8622SettingsShort;
        this.swbDevice8622SettingsTiming = swbDevice8622SettingsTiming;
        this.tvDevice8622SettingsChangePeriod = tvDevice8622SettingsChangePeriod;
        this.tvDevice8622SettingsIntervalDuration = tvDevice8622SettingsIntervalDuration;
        this.tvDevice8622SettingsIntervalFre = tvDevice8622SettingsIntervalFre;
        this.tvDevice8622SettingsIntervalTime = tvDevice8622SettingsIntervalTime;
        this.tvDevice8622SettingsTimingCount = tvDevice8622SettingsTimingCount;
    }

    /**
     * 获取根视图。
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same view that bind received, typed as LinearLayout because bind casts it to
        // that type.
        return rootView;
    }

    /**
     * 将指定的 {@link View} {@code view} 绑定到 binding 类上。
     *
     * @return 新的 binding。
     */
    @NonNull
    public static FragmentDevice8622SettingsBinding bind(@NonNull View view) {
        // Holds the id of the lookup in progress. When a lookup fails, the break leaves it set to
        // that id, and after the block it is turned into the error message.
        int id;
        // Labeled block used as the single exit for every missing view. Each failed lookup breaks
        // here, skips the return and falls through to the throw.
        missingId:
        {
            // Each step assigns id before searching, so id always names the view being searched
            // for. Example: if the first two cards are found but cv_device8622_settings_time_mode
            // is not, the break happens with id still set to that value, and the exception reports
            // its resource name.
            id = ViewIds.cv_device8622_settings_interval;
            // findChildViewById is generic over the target type, so the result is cast to CardView
            // on assignment. A view with this id but another class fails with ClassCastException
            // instead of the missing-view error.
            CardView cvDevice8622SettingsInterval = ViewBindings.findChildViewById(view, id);
            if (cvDevice8622SettingsInterval == null) {
                break missingId;
            }

            id = ViewIds.cv_device8622_settings_reverse;
            CardView cvDevice8622SettingsReverse = ViewBindings.findChildViewById(view, id);
            if (cvDevice8622SettingsReverse == null) {
                break missingId;
            }

            id = ViewIds.cv_device8622_settings_time_mode;
            CardView cvDevice8622SettingsTimeMode = ViewBindings.findChildViewById(view, id);
            if (cvDevice8622SettingsTimeMode == null) {
                break missingId;
            }

            id = ViewIds.include_layout_name_mac;
            // Included layouts are fetched as plain View because only their root is needed here.
            // That root is then passed to the included layout's own bind.
            View includeLayoutNameMac = ViewBindings.findChildViewById(view, id);
            if (includeLayoutNameMac == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind is not caught here. It leaves this method
            // directly, before the remaining lookups run.
            LayoutDeviceSettingsNameMacBinding binding_includeLayoutNameMac = LayoutDeviceSettingsNameMacBinding.bind(includeLayoutNameMac);

            id = ViewIds.include_layout_settings_delete;
            View includeLayoutSettingsDelete = ViewBindings.findChildViewById(view, id);
            if (includeLayoutSettingsDelete == null) {
                break missingId;
            }
            LayoutDeviceSettingsDeleteBinding binding_includeLayoutSettingsDelete = LayoutDeviceSettingsDeleteBinding.bind(includeLayoutSettingsDelete);

            id = ViewIds.include_layout_settings_toolbar;
            View includeLayoutSettingsToolbar = ViewBindings.findChildViewById(view, id);
            if (includeLayoutSettingsToolbar == null) {
                break missingId;
            }
            LayoutDeviceSettingsToolbarBinding binding_includeLayoutSettingsToolbar = LayoutDeviceSettingsToolbarBinding.bind(includeLayoutSettingsToolbar);

            id = ViewIds.ll_device8622_settings_change_water;
            LinearLayout llDevice8622SettingsChangeWater = ViewBindings.findChildViewById(view, id);
            if (llDevice8622SettingsChangeWater == null) {
                break missingId;
            }

            id = ViewIds.ll_device8622_settings_timing;
            LinearLayout llDevice8622SettingsTiming = ViewBindings.findChildViewById(view, id);
            if (llDevice8622SettingsTiming == null) {
                break missingId;
            }

            id = ViewIds.rb_device8622_settings_time_mode_1;
            RadioButton rbDevice8622SettingsTimeMode1 = ViewBindings.findChildViewById(view, id);
            if (rbDevice8622SettingsTimeMode1 == null) {
                break missingId;
            }

            id = ViewIds.rb_device8622_settings_time_mode_2;
            RadioButton rbDevice8622SettingsTimeMode2 = ViewBindings.findChildViewById(view, id);
            if (rbDevice8622SettingsTimeMode2 == null) {
                break missingId;
            }

            id = ViewIds.rg_device8622_settings_time_mode;
            RadioGroup rgDevice8622SettingsTimeMode = ViewBindings.findChildViewById(view, id);
            if (rgDevice8622SettingsTimeMode == null) {
                break missingId;
            }

            id = ViewIds.rl_device8622_settings_interval_duration;
            RelativeLayout rlDevice8622SettingsIntervalDuration = ViewBindings.findChildViewById(view, id);
            if (rlDevice8622SettingsIntervalDuration == null) {
                break missingId;
            }

            id = ViewIds.rl_device8622_settings_interval_fre;
            RelativeLayout rlDevice8622SettingsIntervalFre = ViewBindings.findChildViewById(view, id);
            if (rlDevice8622SettingsIntervalFre == null) {
                break missingId;
            }

            id = ViewIds.rl_device8622_settings_interval_time;
            RelativeLayout rlDevice8622SettingsIntervalTime = ViewBindings.findChildViewById(view, id);
            if (rlDevice8622SettingsIntervalTime == null) {
                break missingId;
            }

            id = ViewIds.sb_device8622_settings_interval;
            SwitchButton sbDevice8622SettingsInterval = ViewBindings.findChildViewById(view, id);
            if (sbDevice8622SettingsInterval == null) {
                break missingId;
            }

            id = ViewIds.swb_device8622_settings_short;
            SwitchButton swbDevice8622SettingsShort = ViewBindings.findChildViewById(view, id);
            if (swbDevice8622SettingsShort == null) {
                break missingId;
            }

            id = ViewIds.swb_device8622_settings_timing;
            SwitchButton swbDevice8622SettingsTiming = ViewBindings.findChildViewById(view, id);
            if (swbDevice8622SettingsTiming == null) {
                break missingId;
            }

            id = ViewIds.tv_device8622_settings_change_period;
            TextView tvDevice8622SettingsChangePeriod = ViewBindings.findChildViewById(view, id);
            if (tvDevice8622SettingsChangePeriod == null) {
                break missingId;
            }

            id = ViewIds.tv_device8622_settings_interval_duration;
            TextView tvDevice8622SettingsIntervalDuration = ViewBindings.findChildViewById(view, id);
            if (tvDevice8622SettingsIntervalDuration == null) {
                break missingId;
            }

            id = ViewIds.tv_device8622_settings_interval_fre;
            TextView tvDevice8622SettingsIntervalFre = ViewBindings.findChildViewById(view, id);
            if (tvDevice8622SettingsIntervalFre == null) {
                break missingId;
            }

            id = ViewIds.tv_device8622_settings_interval_time;
            TextView tvDevice8622SettingsIntervalTime = ViewBindings.findChildViewById(view, id);
            if (tvDevice8622SettingsIntervalTime == null) {
                break missingId;
            }

            id = ViewIds.tv_device8622_settings_timing_count;
            TextView tvDevice8622SettingsTimingCount = ViewBindings.findChildViewById(view, id);
            if (tvDevice8622SettingsTimingCount == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast of view to LinearLayout happens
            // here, after all children are found, so a root of another type is reported as
            // ClassCastException rather than as a missing id.
            return new FragmentDevice8622SettingsBinding((LinearLayout) view,
                    cvDevice8622SettingsInterval, cvDevice8622SettingsReverse,
                    cvDevice8622SettingsTimeMode, binding_includeLayoutNameMac,
                    binding_includeLayoutSettingsDelete,
                    binding_includeLayoutSettingsToolbar, llDevice8622SettingsChangeWater,
                    llDevice8622SettingsTiming, rbDevice8622SettingsTimeMode1,
                    rbDevice8622SettingsTimeMode2, rgDevice8622SettingsTimeMode,
                    rlDevice8622SettingsIntervalDuration, rlDevice8622SettingsIntervalFre,
                    rlDevice8622SettingsIntervalTime, sbDevice8622SettingsInterval,
                    swbDevice8622SettingsShort, swbDevice8622SettingsTiming,
                    tvDevice8622SettingsChangePeriod, tvDevice8622SettingsIntervalDuration,
                    tvDevice8622SettingsIntervalFre, tvDevice8622SettingsIntervalTime,
                    tvDevice8622SettingsTimingCount);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name, so the message carries a readable name instead of a number.
        String missingId = view.getResources().getResourceName(id);
        // A NullPointerException signals the missing view, which means bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * @return 新的 binding。
     */
    @NonNull
    public static FragmentDevice8622SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. With a null parent the inflater does not
        // apply the root element's layout_ attributes, so the caller supplies layout params when
        // adding the root.
        return inflate(inflater, null, false);
    }

    /**
     * @return 新的 binding。
     */
    @NonNull
    public static FragmentDevice8622SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the inflater returns the layout root itself
        // rather than parent. parent is still used to build layout params for that root.
        View root = inflater.inflate(R.layout.fragment_device8622_settings, parent, false);
        // Attaching is done by hand here instead, which requires a non-null parent whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so if a view is missing the exception is thrown with
        // the root already added to parent.
        return bind(root);
    }

}
