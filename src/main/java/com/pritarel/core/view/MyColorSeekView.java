package com.pritarel.core.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;

/**
 * The brightness slider of the RGB page: a {@link ColorSeekView} whose gradient runs from black to
 * the picked colour, which the page passes in through {@link #setStartColor}.
 */
public class MyColorSeekView extends ColorSeekView {

    public MyColorSeekView(Context context) {
        super(context);
    }

    public MyColorSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyColorSeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the gradient from black (progress 0) to the given colour (progress 100). */
    @Override
    public void setStartColor(int color) {
        setColors(new int[]{Color.BLACK, color});
    }
}
