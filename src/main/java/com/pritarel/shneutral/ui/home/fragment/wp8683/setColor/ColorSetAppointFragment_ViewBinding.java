/*
 * Binds the views of a colour-appointment fragment's layout to that fragment's fields, and clears
 * them again. The constructor looks up each view by resource id inside the given root view and
 * assigns it to the matching field on the fragment. unbind() sets every one of those fields back
 * to null and drops the stored fragment. The fields stay valid from construction until unbind(),
 * and unbind() may run only once.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.shneutral.R;

/**
 * Only the constructor and unbind() touch the fragment, so the fragment's view fields must not be
 * used before this binding is built or after it is unbound.
 */
public class ColorSetAppointFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment, or null once unbind() has run; unbind() uses the null value to refuse a
     * second clear.
     */
    private ColorSetAppointFragment target;

    /**
     * Must run on the UI thread. source must be the fragment's inflated root, because every id
     * below is searched for inside it.
     */
    @UiThread
    public ColorSetAppointFragment_ViewBinding(ColorSetAppointFragment fragment, View source) {
        this.target = fragment;
        // Each required lookup fails with the quoted field description if the id is missing from
        // the layout or the view is not of the given class, so a layout change surfaces here
        // rather than as a later null.
        fragment.mTvColorSetAppointDelete = Utils.findRequiredViewAsType(source, R.id.tv_color_set_appoint_delete, "field 'mTvColorSetAppointDelete'", TextView.class);
        fragment.mCsvColorSetAppointR = Utils.findRequiredViewAsType(source, R.id.csv_color_set_appoint_R, "field 'mCsvColorSetAppointR'", ColorSeekView.class);
        fragment.mTvColorSetAppointR = Utils.findRequiredViewAsType(source, R.id.tv_color_set_appoint_R, "field 'mTvColorSetAppointR'", TextView.class);
        fragment.mCsvColorSetAppointG = Utils.findRequiredViewAsType(source, R.id.csv_color_set_appoint_G, "field 'mCsvColorSetAppointG'", ColorSeekView.class);
        fragment.mTvColorSetAppointG = Utils.findRequiredViewAsType(source, R.id.tv_color_set_appoint_G, "field 'mTvColorSetAppointG'", TextView.class);
        fragment.mCsvColorSetAppointB = Utils.findRequiredViewAsType(source, R.id.csv_color_set_appoint_B, "field 'mCsvColorSetAppointB'", ColorSeekView.class);
        fragment.mTvColorSetAppointB = Utils.findRequiredViewAsType(source, R.id.tv_color_set_appoint_B, "field 'mTvColorSetAppointB'", TextView.class);
        fragment.mFlColorSetAppointBrightness = Utils.findRequiredViewAsType(source, R.id.fl_color_set_appoint_brightness, "field 'mFlColorSetAppointBrightness'", FrameLayout.class);
        fragment.mCsvColorSetAppointBrightness = Utils.findRequiredViewAsType(source, R.id.csv_color_set_appoint_brightness, "field 'mCsvColorSetAppointBrightness'", ColorSeekView.class);
        fragment.mTvColorSetAppointBrightness = Utils.findRequiredViewAsType(source, R.id.tv_color_set_appoint_brightness, "field 'mTvColorSetAppointBrightness'", TextView.class);
        fragment.mTvColorSetAppointOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_color_set_appoint_open_time, "field 'mTvColorSetAppointOpenTime'", TextView.class);
        fragment.mTvColorSetAppointEndTime = Utils.findRequiredViewAsType(source, R.id.tv_color_set_appoint_end_time, "field 'mTvColorSetAppointEndTime'", TextView.class);
        fragment.mTvColorSetAppointRepeatTime = Utils.findRequiredViewAsType(source, R.id.tv_color_set_appoint_repeat_time, "field 'mTvColorSetAppointRepeatTime'", TextView.class);
        fragment.mTvColorSetAppointSave = Utils.findRequiredViewAsType(source, R.id.tv_color_set_appoint_save, "field 'mTvColorSetAppointSave'", TextView.class);
        fragment.mTvColorSetAppointLightMode = Utils.findRequiredViewAsType(source, R.id.tv_color_set_appoint_light_mode, "field 'mTvColorSetAppointLightMode'", TextView.class);
        fragment.mTvColorSetAppointLightModeName = Utils.findRequiredViewAsType(source, R.id.tv_color_set_appoint_light_mode_name, "field 'mTvColorSetAppointLightModeName'", TextView.class);
        // This row is kept as a plain View with no cast, so any view type with this id satisfies
        // the binding.
        fragment.mLlColorSetAppointLightMode = Utils.findRequiredView(source, R.id.ll_color_set_appoint_light_mode, "field 'mLlColorSetAppointLightMode'");
    }

    /**
     * Must be called once, after the fragment's views are no longer needed, so they are not kept
     * reachable through the fragment.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ColorSetAppointFragment fragment = this.target;
        // A second call finds target already null and throws, which makes double unbinding an
        // error rather than a silent no-op.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the object reads as unbound as soon as the check
        // above has passed.
        this.target = null;
        fragment.mTvColorSetAppointDelete = null;
        fragment.mCsvColorSetAppointR = null;
        fragment.mTvColorSetAppointR = null;
        fragment.mCsvColorSetAppointG = null;
        fragment.mTvColorSetAppointG = null;
        fragment.mCsvColorSetAppointB = null;
        fragment.mTvColorSetAppointB = null;
        fragment.mFlColorSetAppointBrightness = null;
        fragment.mCsvColorSetAppointBrightness = null;
        fragment.mTvColorSetAppointBrightness = null;
        fragment.mTvColorSetAppointOpenTime = null;
        fragment.mTvColorSetAppointEndTime = null;
        fragment.mTvColorSetAppointRepeatTime = null;
        fragment.mTvColorSetAppointSave = null;
        fragment.mTvColorSetAppointLightMode = null;
        fragment.mTvColorSetAppointLightModeName = null;
        fragment.mLlColorSetAppointLightMode = null;
    }
}
