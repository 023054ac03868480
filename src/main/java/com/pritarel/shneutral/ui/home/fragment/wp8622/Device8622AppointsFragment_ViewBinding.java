/*
 * Connects the appointments fragment's annotated list and add-view fields to views in its inflated
 * layout, and clears them again. The constructor looks up each required id in the source view and
 * casts it to the field's type. unbind nulls both fields and the stored target.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8622;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device8622AppointsFragment_ViewBinding implements Unbinder {
    private Device8622AppointsFragment target;

    @UiThread
    public Device8622AppointsFragment_ViewBinding(Device8622AppointsFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from source or if the view has another type. The quoted
        // field name appears in that error.
        target.rv8622Appoints = Utils.findRequiredViewAsType(source, R.id.rv_wp8622_appoints, "field 'rv8622Appoints'", RecyclerView.class);
        target.tv8622AppointsAdd = Utils.findRequiredViewAsType(source, R.id.tv_wp8622_appoints_add, "field 'tv8622AppointsAdd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Device8622AppointsFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv8622Appoints = null;
        target.tv8622AppointsAdd = null;
    }
}
