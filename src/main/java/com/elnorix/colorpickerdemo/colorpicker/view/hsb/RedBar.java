package com.elnorix.colorpickerdemo.colorpicker.view.hsb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The red component bar of a {@link ColorPicker}. The picker only redraws it when its colour changes; nothing
 * in the app adds one, so it draws nothing of its own.
 */
public class RedBar extends View {

    public RedBar(Context context) {
        super(context);
    }

    public RedBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
