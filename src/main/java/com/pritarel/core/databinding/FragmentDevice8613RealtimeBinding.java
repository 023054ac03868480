/*
 * Wraps the fragment_device_8613_realtime layout. inflate builds the view tree, and bind collects
 * one included toolbar binding, two ImageViews and three TextViews into final fields. bind checks
 * each id in turn and throws on the first view it cannot find, so a returned binding has every
 * reference set.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;
public final class FragmentDevice8613RealtimeBinding implements ViewBinding {
    /**
     * The same object bind received, cast to LinearLayout; a layout with a root of a different
     * class fails that cast inside bind.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Built by LayoutDeviceRealtimeToolbarBinding.bind from the view carrying the include id; the
     * toolbar's own views are reached through that object.
     */
    @NonNull
    public final LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar;

    @NonNull
    public final ImageView iv8613RealtimeDevicePic;

    @NonNull
    public final ImageView iv8613RealtimeOperate;

    @NonNull
    public final TextView tv8613RealtimeState;

    @NonNull
    public final TextView tv8613RealtimeTime;

    @NonNull
    public final TextView tv8613RealtimeTimeTip;

    private FragmentDevice8613RealtimeBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar,
            @NonNull ImageView iv8613RealtimeDevicePic, @NonNull ImageView iv8613RealtimeOperate,
            @NonNull TextView tv8613RealtimeState, @NonNull TextView tv8613RealtimeTime,
            @NonNull TextView tv8613RealtimeTimeTip) {
        this.rootView = rootView;
        this.includeLayoutRealtimeToolbar = includeLayoutRealtimeToolbar;
        this.iv8613RealtimeDevicePic = iv8613RealtimeDevicePic;
        this.iv8613RealtimeOperate = iv8613RealtimeOperate;
        this.tv8613RealtimeState = tv8613RealtimeState;
        this.tv8613RealtimeTime = tv8613RealtimeTime;
        this.tv8613RealtimeTimeTip = tv8613RealtimeTimeTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDevice8613RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The layout is inflated with
     * attachToRoot false so that the returned view is the layout root, not the parent, and it is
     * then added to the parent by hand if requested.
     */
    @NonNull
    public static FragmentDevice8613RealtimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_device_8613_realtime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDevice8613RealtimeBinding bind(@NonNull View rootView) {
        // Set before each lookup so the error path after the labeled block can report which id was
        // not found.
        int id;
        missingId: {
            id = ViewIds.include_layout_realtime_toolbar;
            View includeLayoutRealtimeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeLayoutRealtimeToolbar == null) {
                break missingId;
            }
            // Delegating here means a missing view inside the toolbar include is reported by the
            // sub-binding's bind, before the ImageView lookups below run.
            LayoutDeviceRealtimeToolbarBinding binding_includeLayoutRealtimeToolbar = LayoutDeviceRealtimeToolbarBinding.bind(includeLayoutRealtimeToolbar);

            // findChildViewById searches the root's descendants and returns null when no view has
            // this id; the result is cast to ImageView through type inference.
            id = ViewIds.iv_8613_realtime_device_pic;
            ImageView iv8613RealtimeDevicePic = ViewBindings.findChildViewById(rootView, id);
            if (iv8613RealtimeDevicePic == null) {
                break missingId;
            }

            id = ViewIds.iv_8613_realtime_operate;
            ImageView iv8613RealtimeOperate = ViewBindings.findChildViewById(rootView, id);
            if (iv8613RealtimeOperate == null) {
                break missingId;
            }

            id = ViewIds.tv_8613_realtime_state;
            TextView tv8613RealtimeState = ViewBindings.findChildViewById(rootView, id);
            if (tv8613RealtimeState == null) {
                break missingId;
            }

            id = ViewIds.tv_8613_realtime_time;
            TextView tv8613RealtimeTime = ViewBindings.findChildViewById(rootView, id);
            if (tv8613RealtimeTime == null) {
                break missingId;
            }

            id = ViewIds.tv_8613_realtime_time_tip;
            TextView tv8613RealtimeTimeTip = ViewBindings.findChildViewById(rootView, id);
            if (tv8613RealtimeTimeTip == null) {
                break missingId;
            }

            // Reached only after all six lookups have found a view.
            return new FragmentDevice8613RealtimeBinding((LinearLayout) rootView, binding_includeLayoutRealtimeToolbar, iv8613RealtimeDevicePic, iv8613RealtimeOperate, tv8613RealtimeState, tv8613RealtimeTime, tv8613RealtimeTimeTip);
        }
        // For example, if iv_8613_realtime_operate is absent, id still holds that value here, and
        // the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
