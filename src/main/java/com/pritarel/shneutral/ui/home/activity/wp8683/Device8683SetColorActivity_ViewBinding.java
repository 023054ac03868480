/*
 * Binds the ViewPager2 and BottomNavigationView fields of Device8683SetColorActivity by id from
 * the given root view when constructed, and sets both back to null in unbind.
 */
package com.pritarel.shneutral.ui.home.activity.wp8683;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pritarel.shneutral.R;

public class Device8683SetColorActivity_ViewBinding implements Unbinder {

    private Device8683SetColorActivity activity;

    @UiThread
    public Device8683SetColorActivity_ViewBinding(Device8683SetColorActivity target, View source) {
        this.activity = target;
        // Views
        target.mViewPage2 = Utils.findRequiredViewAsType(source, R.id.vp2_set_color, "field 'mViewPage2'", ViewPager2.class);
        target.mNavView = Utils.findRequiredViewAsType(source, R.id.dvnv_8683_device, "field 'mNavView'", BottomNavigationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Device8683SetColorActivity target = this.activity;
        // The reference is cleared right after this check, so calling unbind a second time throws
        // here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        // Views
        target.mViewPage2 = null;
        target.mNavView = null;
    }
}
