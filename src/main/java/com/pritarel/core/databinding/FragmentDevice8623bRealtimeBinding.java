/*
 * Binds the fragment_device8623b_realtime layout's views to typed final fields. inflate inflates
 * R.layout.fragment_device8623b_realtime and passes the root to bind, which can also be called on
 * a root inflated elsewhere. bind searches for each required child by id in declaration order and
 * binds the single included toolbar layout through its own binding class. It then calls the
 * private constructor with the root cast to LinearLayout. If any lookup returns null, bind throws
 * instead, naming the first id not found, and a constructed object only holds these references.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * 为 {@code fragment_device8623b_realtime} 布局提供类型安全的 ViewBinding 访问类。
 * 它的作用是代替 findViewById()。
 */
public final class FragmentDevice8623bRealtimeBinding implements ViewBinding {

    /**
     * 根视图。
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cvDevice8623bRealtimeFeedDes;

    @NonNull
    public final CardView cvDevice8623bRealtimeFilter;

    @NonNull
    public final CardView cvDevice8623bRealtimeSpeedGear;

    /**
     * Holds the binding built from the included toolbar's root, which gives typed access to that
     * layout's own views.
     */
    @NonNull
    public final LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar;

    @NonNull
    public final ImageView ivDevice8623bRealtimeFeed;

    @NonNull
    public final ImageView ivDevice8623bRealtimeFont;

    /**
     * Typed as plain View, so bind accepts any view class with this id. Callers get only View
     * methods unless they cast.
     */
    @NonNull
    public final View llDevice8623bRealtimeClean;

    @NonNull
    public final LinearLayout llDevice8623bRealtimeSpeedGear;

    /**
     * Found like the other views. This class never sets its progress or range; it only hands out
     * the reference.
     */
    @NonNull
    public final ProgressBar pbDevice8623bRealtimeClean;

    @NonNull
    public final TextView tvDevice8623bRealtimeChangeWaterDay;

    @NonNull
    public final TextView tvDevice8623bRealtimeChangeWaterPeriod;

    @NonNull
    public final TextView tvDevice8623bRealtimeChangeWaterReset;

    @NonNull
    public final TextView tvDevice8623bRealtimeChangeWaterTips;

    @NonNull
    public final TextView tvDevice8623bRealtimeCleanlinessPercent;

    @NonNull
    public final TextView tvDevice8623bRealtimeFeed;

    @NonNull
    public final TextView tvDevice8623bRealtimeFeedShort;

    @NonNull
    public final TextView tvDevice8623bRealtimeFeedTime;

    @NonNull
    public final TextView tvDevice8623bRealtimeSpeedGear;

    /**
     * Only bind calls this private constructor. It copies each reference into its final field
     * without checks.
     */
    private FragmentDevice8623bRealtimeBinding(@NonNull LinearLayout rootView,
            @NonNull CardView cvDevice8623bRealtimeFeedDes,
            @NonNull CardView cvDevice8623bRealtimeFilter,
            @NonNull CardView cvDevice8623bRealtimeSpeedGear,
            @NonNull LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar,
            @NonNull ImageView ivDevice8623bRealtimeFeed,
            @NonNull ImageView ivDevice8623bRealtimeFont,
            @NonNull View llDevice8623bRealtimeClean,
            @NonNull LinearLayout llDevice8623bRealtimeSpeedGear,
            @NonNull ProgressBar pbDevice8623bRealtimeClean,
            @NonNull TextView tvDevice8623bRealtimeChangeWaterDay,
            @NonNull TextView tvDevice8623bRealtimeChangeWaterPeriod,
            @NonNull TextView tvDevice8623bRealtimeChangeWaterReset,
            @NonNull TextView tvDevice8623bRealtimeChangeWaterTips,
            @NonNull TextView tvDevice8623bRealtimeCleanlinessPercent,
            @NonNull TextView tvDevice8623bRealtimeFeed,
            @NonNull TextView tvDevice8623bRealtimeFeedShort,
            @NonNull TextView tvDevice8623bRealtimeFeedTime,
            @NonNull TextView tvDevice8623bRealtimeSpeedGear) {
        this.rootView = rootView;
        this.cvDevice8623bRealtimeFeedDes = cvDevice8623bRealtimeFeedDes;
        this.cvDevice8623bRealtimeFilter = cvDevice8623bRealtimeFilter;
        this.cvDevice8623bRealtimeSpeedGear = cvDevice8623bRealtimeSpeedGear;
        this.includeLayoutRealtimeToolbar = includeLayoutRealtimeToolbar;
        this.ivDevice8623bRealtimeFeed = ivDevice8623bRealtimeFeed;
        this.ivDevice8623bRealtimeFont = ivDevice8623bRealtimeFont;
        this.llDevice8623bRealtimeClean = llDevice8623bRealtimeClean;
        this.llDevice8623bRealtimeSpeedGear = llDevice8623bRealtimeSpeedGear;
        this.pbDevice8623bRealtimeClean = pbDevice8623bRealtimeClean;
        this.tvDevice8623bRealtimeChangeWaterDay = tvDevice8623bRealtimeChangeWaterDay;
        this.tvDevice8623bRealtimeChangeWaterPeriod = tvDevice8623bRealtimeChangeWaterPeriod;
        this.tvDevice8623bRealtimeChangeWaterReset = tvDevice8623bRealtimeChangeWaterReset;
        this.tvDevice8623bRealtimeChangeWaterTips = tvDevice8623bRealtimeChangeWaterTips;
        this.tvDevice8623bRealtimeCleanlinessPercent = tvDevice8623bRealtimeCleanlinessPercent;
        this.tvDevice8623bRealtimeFeed = tvDevice8623bRealtimeFeed;
        this.tvDevice8623bRealtimeFeedShort = tvDevice8623bRealtimeFeedShort;
        this.tvDevice8623bRealtimeFeedTime = tvDevice8623bRealtimeFeedTime;
        this.tvDevice8623bRealtimeSpeedGear = tvDevice8623bRealtimeSpeedGear;
    }

    /**
     * 获取根视图。
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root that was passed to bind.
        return rootView;
    }

    /**
     * 将指定的 {@link View} {@code view} 绑定到 binding 类上。
     *
     * @return 新的 binding。
     */
    @NonNull
    public static FragmentDevice8623bRealtimeBinding bind(@NonNull View view) {
        // id tracks the current lookup, so after a break it names the view that was not found.
        int id;
        // Every failed lookup breaks out of this block, skipping the return so control reaches the
        // throw below.
        missingId:
        {
            // Lookups run in field order and stop at the first null. Example: if only
            // tv_device8623b_realtime_feed_time is absent, the sixteen lookups before it succeed,
            // id is set to that value, and the break reports it.
            id = ViewIds.cv_device8623b_realtime_feed_des;
            CardView cvDevice8623bRealtimeFeedDes = ViewBindings.findChildViewById(view, id);
            if (cvDevice8623bRealtimeFeedDes == null) {
                break missingId;
            }

            id = ViewIds.cv_device8623b_realtime_filter;
            CardView cvDevice8623bRealtimeFilter = ViewBindings.findChildViewById(view, id);
            if (cvDevice8623bRealtimeFilter == null) {
                break missingId;
            }

            id = ViewIds.cv_device8623b_realtime_speed_gear;
            CardView cvDevice8623bRealtimeSpeedGear = ViewBindings.findChildViewById(view, id);
            if (cvDevice8623bRealtimeSpeedGear == null) {
                break missingId;
            }

            // The included toolbar is fetched as a plain View because only its root is needed. Its
            // children are resolved by the nested bind on the next step.
            id = ViewIds.include_layout_realtime_toolbar;
            View includeLayoutRealtimeToolbar = ViewBindings.findChildViewById(view, id);
            if (includeLayoutRealtimeToolbar == null) {
                break missingId;
            }
            // Exceptions from the nested bind propagate unchanged and end this method before the
            // image views are searched.
            LayoutDeviceRealtimeToolbarBinding binding_includeLayoutRealtimeToolbar = LayoutDeviceRealtimeToolbarBinding.bind(includeLayoutRealtimeToolbar);

            id = ViewIds.iv_device8623b_realtime_feed;
            ImageView ivDevice8623bRealtimeFeed = ViewBindings.findChildViewById(view, id);
            if (ivDevice8623bRealtimeFeed == null) {
                break missingId;
            }

            id = ViewIds.iv_device8623b_realtime_font;
            ImageView ivDevice8623bRealtimeFont = ViewBindings.findChildViewById(view, id);
            if (ivDevice8623bRealtimeFont == null) {
                break missingId;
            }

            id = ViewIds.ll_device8623b_realtime_clean;
            // Assigning to a plain View means no class check for this id. In the typed lookups
            // around it, a class mismatch throws ClassCastException instead.
            View llDevice8623bRealtimeClean = ViewBindings.findChildViewById(view, id);
            if (llDevice8623bRealtimeClean == null) {
                break missingId;
            }

            id = ViewIds.ll_device8623b_realtime_speed_gear;
            LinearLayout llDevice8623bRealtimeSpeedGear = ViewBindings.findChildViewById(view, id);
            if (llDevice8623bRealtimeSpeedGear == null) {
                break missingId;
            }

            id = ViewIds.pb_device8623b_realtime_clean;
            ProgressBar pbDevice8623bRealtimeClean = ViewBindings.findChildViewById(view, id);
            if (pbDevice8623bRealtimeClean == null) {
                break missingId;
            }

            id = ViewIds.tv_device8623b_realtime_change_water_day;
            TextView tvDevice8623bRealtimeChangeWaterDay = ViewBindings.findChildViewById(view, id);
            if (tvDevice8623bRealtimeChangeWaterDay == null) {
                break missingId;
            }

            id = ViewIds.tv_device8623b_realtime_change_water_period;
            TextView tvDevice8623bRealtimeChangeWaterPeriod = ViewBindings.findChildViewById(view, id);
            if (tvDevice8623bRealtimeChangeWaterPeriod == null) {
                break missingId;
            }

            id = ViewIds.tv_device8623b_realtime_change_water_reset;
            TextView tvDevice8623bRealtimeChangeWaterReset = ViewBindings.findChildViewById(view, id);
            if (tvDevice8623bRealtimeChangeWaterReset == null) {
                break missingId;
            }

            id = ViewIds.tv_device8623b_realtime_change_water_tips;
            TextView tvDevice8623bRealtimeChangeWaterTips = ViewBindings.findChildViewById(view, id);
            if (tvDevice8623bRealtimeChangeWaterTips == null) {
                break missingId;
            }

            id = ViewIds.tv_device8623b_realtime_cleanliness_percent;
            TextView tvDevice8623bRealtimeCleanlinessPercent = ViewBindings.findChildViewById(view, id);
            if (tvDevice8623bRealtimeCleanlinessPercent == null) {
                break missingId;
            }

            id = ViewIds.tv_device8623b_realtime_feed;
            TextView tvDevice8623bRealtimeFeed = ViewBindings.findChildViewById(view, id);
            if (tvDevice8623bRealtimeFeed == null) {
                break missingId;
            }

            id = ViewIds.tv_device8623b_realtime_feed_short;
            TextView tvDevice8623bRealtimeFeedShort = ViewBindings.findChildViewById(view, id);
            if (tvDevice8623bRealtimeFeedShort == null) {
                break missingId;
            }

            id = ViewIds.tv_device8623b_realtime_feed_time;
            TextView tvDevice8623bRealtimeFeedTime = ViewBindings.findChildViewById(view, id);
            if (tvDevice8623bRealtimeFeedTime == null) {
                break missingId;
            }

            id = ViewIds.tv_device8623b_realtime_speed_gear;
            TextView tvDevice8623bRealtimeSpeedGear = ViewBindings.findChildViewById(view, id);
            if (tvDevice8623bRealtimeSpeedGear == null) {
                break missingId;
            }

            // All lookups succeeded. The root is cast to LinearLayout only now, so a wrong root
            // type is reported as ClassCastException, not as a missing id.
            return new FragmentDevice8623bRealtimeBinding((LinearLayout) view,
                    cvDevice8623bRealtimeFeedDes, cvDevice8623bRealtimeFilter,
                    cvDevice8623bRealtimeSpeedGear, binding_includeLayoutRealtimeToolbar,
                    ivDevice8623bRealtimeFeed, ivDevice8623bRealtimeFont, llDevice8623bRealtimeClean,
                    llDevice8623bRealtimeSpeedGear, pbDevice8623bRealtimeClean,
                    tvDevice8623bRealtimeChangeWaterDay, tvDevice8623bRealtimeChangeWaterPeriod,
                    tvDevice8623bRealtimeChangeWaterReset, tvDevice8623bRealtimeChangeWaterTips,
                    tvDevice8623bRealtimeCleanlinessPercent, tvDevice8623bRealtimeFeed,
                    tvDevice8623bRealtimeFeedShort, tvDevice8623bRealtimeFeedTime,
                    tvDevice8623bRealtimeSpeedGear);
        }
        // Converts the numeric id left by the break into its resource name. getResourceName throws
        // Resources.NotFoundException if these resources do not know the id, and in that case that
        // exception replaces the message below.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * @return 新的 binding。
     */
    @NonNull
    public static FragmentDevice8623bRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attachment, so the
        // root is left detached.
        return inflate(inflater, null, false);
    }

    /**
     * @return 新的 binding。
     */
    @NonNull
    public static FragmentDevice8623bRealtimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so that the returned view is the layout root; parent only
        // contributes layout params.
        View root = inflater.inflate(R.layout.fragment_device8623b_realtime, parent, false);
        // Attachment is done by hand here, so parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing view throws with the root already inside parent.
        return bind(root);
    }

}
