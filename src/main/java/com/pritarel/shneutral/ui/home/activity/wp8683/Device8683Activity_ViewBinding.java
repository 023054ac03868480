/*
 * Binds the six bottom-bar view fields of Device8683Activity by id when constructed, and clears
 * them in unbind. Each lookup is required and typed, so a missing view or a view of another type
 * fails the binding instead of leaving a null field.
 */
package com.pritarel.shneutral.ui.home.activity.wp8683;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device8683Activity_ViewBinding implements Unbinder {
    /**
     * The bound target; unbind sets it to null, which marks the bindings as cleared.
     */
    private Device8683Activity activity;

    @UiThread
    public Device8683Activity_ViewBinding(Device8683Activity activity, View view) {
        this.activity = activity;

        // The quoted description names the field in any failure message.
        activity.ivBottomBarRealtime = Utils.findRequiredViewAsType(view, R.id.iv_bottom_bar_realtime, "field 'ivBottomBarRealtime'", ImageView.class);
        activity.tvBottomBarRealtime = Utils.findRequiredViewAsType(view, R.id.tv_bottom_bar_realtime, "field 'tvBottomBarRealtime'", TextView.class);
        activity.ivBottomBarRecord = Utils.findRequiredViewAsType(view, R.id.iv_bottom_bar_record, "field 'ivBottomBarRecord'", ImageView.class);
        activity.tvBottomBarRecord = Utils.findRequiredViewAsType(view, R.id.tv_bottom_bar_record, "field 'tvBottomBarRecord'", TextView.class);
        activity.ivBottomBarSetting = Utils.findRequiredViewAsType(view, R.id.iv_bottom_bar_setting, "field 'ivBottomBarSetting'", ImageView.class);
        activity.tvBottomBraSetting = Utils.findRequiredViewAsType(view, R.id.tv_bottom_bra_setting, "field 'tvBottomBraSetting'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Device8683Activity target = this.activity;
        // A second unbind throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so this binding no longer holds
        // the activity.
        this.activity = null;

        target.ivBottomBarRealtime = null;
        target.tvBottomBarRealtime = null;
        target.ivBottomBarRecord = null;
        target.tvBottomBarRecord = null;
        target.ivBottomBarSetting = null;
        target.tvBottomBraSetting = null;
    }
}
