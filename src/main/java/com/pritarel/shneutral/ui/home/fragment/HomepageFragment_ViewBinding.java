/*
 * Connects HomepageFragment's add-device card and device grid fields to views in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.pritarel.shneutral.ui.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class HomepageFragment_ViewBinding implements Unbinder {
    private HomepageFragment target;

    @UiThread
    public HomepageFragment_ViewBinding(HomepageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the layout or the view is not
        // of the given type.
        target.cvHomepageAddDevice = Utils.findRequiredViewAsType(source, R.id.cv_homepage_add_device, "field 'cvHomepageAddDevice'", CardView.class);
        target.rvHomepageDevice = Utils.findRequiredViewAsType(source, R.id.rv_homepage_device, "field 'rvHomepageDevice'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomepageFragment target = this.target;
        // unbind works only once: the first call clears target, so any later call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cvHomepageAddDevice = null;
        target.rvHomepageDevice = null;
    }
}
