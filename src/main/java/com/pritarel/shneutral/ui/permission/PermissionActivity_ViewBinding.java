/*
 * Connects a PermissionActivity to four views in its inflated layout and later disconnects them.
 * The constructor finds the two permission rows and the two answer buttons by id and stores them
 * in the activity's fields. unbind nulls those fields once and rejects any later call.
 */
package com.pritarel.shneutral.ui.permission;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class PermissionActivity_ViewBinding implements Unbinder {
    private PermissionActivity target;

    /**
     * The activity's click wiring and initView read these four fields, so they must be bound
     * before either of those runs. A missing id or a wrong widget type throws
     * IllegalStateException here.
     */
    @UiThread
    public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
        this.target = target;

        target.rlPermissionLocation = Utils.findRequiredViewAsType(source, R.id.rl_permission_location, "field 'rlPermissionLocation'", RelativeLayout.class);
        target.rlPermissionStorage = Utils.findRequiredViewAsType(source, R.id.rl_permission_storage, "field 'rlPermissionStorage'", RelativeLayout.class);
        target.tvPermissionUnagree = Utils.findRequiredViewAsType(source, R.id.tv_permission_unagree, "field 'tvPermissionUnagree'", TextView.class);
        target.tvPermissionAgree = Utils.findRequiredViewAsType(source, R.id.tv_permission_agree, "field 'tvPermissionAgree'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionActivity target = this.target;
        // target becomes null on the first unbind, so a second call always throws rather than
        // running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlPermissionLocation = null;
        target.rlPermissionStorage = null;
        target.tvPermissionUnagree = null;
        target.tvPermissionAgree = null;
    }
}
