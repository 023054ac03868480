/*
 * Binds the back ImageView and the TabLayout fields of Device8683RecordActivity by id from the
 * given root view when constructed, and sets both back to null in unbind.
 */
package com.pritarel.shneutral.ui.home.activity.wp8683;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.shneutral.R;

public class Device8683RecordActivity_ViewBinding implements Unbinder {

    private Device8683RecordActivity activity;

    @UiThread
    public Device8683RecordActivity_ViewBinding(Device8683RecordActivity target, View source) {
        this.activity = target;
        // Views
        target.mIv8626RecordBack = Utils.findRequiredViewAsType(source, R.id.iv_8626_record_back, "field 'mIv8626RecordBack'", ImageView.class);
        target.mTb8626Record = Utils.findRequiredViewAsType(source, R.id.tb_8626_record, "field 'mTb8626Record'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Device8683RecordActivity target = this.activity;
        // The reference is cleared below, so a second unbind call throws here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        // Views
        target.mIv8626RecordBack = null;
        target.mTb8626Record = null;
    }
}
