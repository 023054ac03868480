/*
 * Connects the three view fields of Device8683AppointsFragment to views looked up by id under the
 * given root, and sets them back to null on unbind.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.appoints;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device8683AppointsFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Null afterwards marks the bindings as already cleared.
     */
    private Device8683AppointsFragment target;


    @UiThread
    public Device8683AppointsFragment_ViewBinding(Device8683AppointsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent from source or the
        // view has a different type.
        target.rv8622Appoints = Utils.findRequiredViewAsType(source,
                R.id.rv_8622Appoints, "field 'rv8622Appoints'", RecyclerView.class);
        target.tv8622AppointsAddTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_8622appointsAddTitle, "field 'tv8622AppointsAddTitle'", TextView.class);

        target.tv8622AppointsAdd = Utils.findRequiredViewAsType(source,
                R.id.tv_8622appointsAdd, "field 'tv8622AppointsAdd'", TextView.class);

    }


    @Override
    @CallSuper
    public void unbind() {
        Device8683AppointsFragment target = this.target;

        // A second unbind call is an error rather than a no-op.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The reference is dropped before the fields are nulled, so this binding no longer holds
        // the fragment.
        this.target = null;

        target.rv8622Appoints = null;

        target.tv8622AppointsAddTitle = null;

        target.tv8622AppointsAdd = null;

    }
}
