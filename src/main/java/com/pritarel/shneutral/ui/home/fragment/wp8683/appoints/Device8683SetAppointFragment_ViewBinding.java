/*
 * Connects the nine view fields of Device8683SetAppointFragment to views found by id under the
 * given root, and sets them back to null on unbind. The three row containers are bound as plain
 * Views, so they only serve as click targets, while the labels and the back icon are bound with
 * their concrete types.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.appoints;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device8683SetAppointFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind. Null afterwards is how a second unbind call is detected.
     */
    private Device8683SetAppointFragment target;


    @UiThread
    public Device8683SetAppointFragment_ViewBinding(Device8683SetAppointFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing from source or
        // the view is not of the requested class. So a layout without any of these ids fails here
        // rather than later at first use.
        target.mTv8626SetAppointBack = Utils.findRequiredViewAsType(source,
                R.id.iv_8626SetAppointBack, "field 'mTv8626SetAppointBack'", ImageView.class);

        target.mTv8626SetAppointSave = Utils.findRequiredViewAsType(source,
                R.id.tv_8626SetAppointSave, "field 'mTv8626SetAppointSave'", TextView.class);


        target.mTv8626SetAppointOpenTime = Utils.findRequiredViewAsType(source,
                R.id.tv_8626SetAppointOpenTime, "field 'mTv8626SetAppointOpenTime'", TextView.class);

        target.mTv8626SetAppointEndTime = Utils.findRequiredViewAsType(source,
                R.id.tv_8626SetAppointEndTime, "field 'mTv8626SetAppointEndTime'", TextView.class);

        target.mTv8626SetAppointRepeatTime = Utils.findRequiredViewAsType(source,
                R.id.tv_8626SetAppointRepeatTime, "field 'mTv8626SetAppointRepeatTime'", TextView.class);


        // findRequiredView checks only that the view exists, with no type check, which fits fields
        // declared as View.
        target.mRl8626SetAppointOpenTime = Utils.findRequiredView(source,
                R.id.rl_8626SetAppointOpenTime, "field 'mRl8626SetAppointOpenTime'");

        target.mRl8626SetAppointEndTime = Utils.findRequiredView(source,
                R.id.rl_8626SetAppointEndTime, "field 'mRl8626SetAppointEndTime'");

        target.mRl8626SetAppointRepeatTime = Utils.findRequiredView(source,
                R.id.rl_8626SetAppointRepeatTime, "field 'mRl8626SetAppointRepeatTime'");


        target.mTv8626SetAppointTimeDelete = Utils.findRequiredViewAsType(source,
                R.id.tv_8626SetAppointTimeDelete, "field 'mTv8626SetAppointTimeDelete'", TextView.class);

    }


    @Override
    @CallSuper
    public void unbind() {
        Device8683SetAppointFragment target = this.target;

        // Unbinding twice is treated as an error instead of being ignored.
        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");

        }

        // The reference is dropped before the fields are nulled, so this binding no longer holds
        // the fragment even while the fields are being cleared.
        this.target = null;

        // Each bound field is set to null so the fragment no longer refers to views of a layout it
        // has released.
        target.mTv8626SetAppointBack = null;

        target.mTv8626SetAppointSave = null;

        target.mTv8626SetAppointOpenTime = null;

        target.mTv8626SetAppointEndTime = null;

        target.mTv8626SetAppointRepeatTime = null;

        target.mRl8626SetAppointOpenTime = null;

        target.mRl8626SetAppointEndTime = null;

        target.mRl8626SetAppointRepeatTime = null;

        target.mTv8626SetAppointTimeDelete = null;

    }
}
