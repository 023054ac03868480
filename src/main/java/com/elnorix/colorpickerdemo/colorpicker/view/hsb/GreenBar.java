package com.elnorix.colorpickerdemo.colorpicker.view.hsb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The green component bar of a {@link ColorPicker}. The picker only redraws it when its colour changes; nothing
 * in the app adds one, so it draws nothing of its own.
 */
public class GreenBar extends View {

    public GreenBar(Context context) {
        super(context);
    }

    public GreenBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
