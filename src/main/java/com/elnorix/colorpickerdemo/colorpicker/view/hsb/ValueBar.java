/*
 * Draws a horizontal or vertical bar shaded from black to white, with a white round thumb that
 * shows and sets the colour picker's brightness (V) from 0 to 1. Bar sizes come from the color_bar
 * attributes. onMeasure and onSizeChanged fix barLength and the bar rectangle, and onSizeChanged
 * recomputes the pixel-to-value scale from that length. Touch handling writes the brightness to
 * the attached ColorPicker through updateValue, and onDraw reads it back to place the thumb. The
 * gradient shader is set only once a picker is attached.
 */
package com.elnorix.colorpickerdemo.colorpicker.view.hsb;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.pritarel.core.R;

public class ValueBar extends View {

    private Paint barPaint;
    private Paint thumbPaint;
    /**
     * Distance from the view's start edge to where the bar begins; it also fixes the bar's centre
     * line on the cross axis.
     */
    private int padding;
    private int barLength;
    private int barThickness;
    private int thumbRadius;
    /**
     * Thumb centre along the bar in view pixels, from padding (brightness 0) up to padding +
     * barLength (brightness 1).
     */
    private int thumbPosition;
    private boolean isHorizontal;
    private int defaultLength;
    private RectF barRect = new RectF();

    private ColorPicker colorPicker = null;
    /**
     * Specifies whether the thumb dragging is in progress or not.
     */
    private boolean isDragging;
    /**
     * Specifies brightness value corresponding to 1 pixel.
     */
    private float valuePerPixel;
    /**
     * Specifies how many pixels has value 1.
     */
    private float pixelsPerValue;

    private Shader shader;

    public ValueBar(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public ValueBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public ValueBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Maps a coordinate along the bar to a brightness and hands it to the picker. Clamping the
     * offset to 0..barLength means any drag beyond the ends gives 0 or 1. Example: padding 20,
     * barLength 200 and coordinate 170 give offset 150 and brightness 150 / 200 = 0.75.
     */
    private void updateValue(int thumbPosition) {
        int position = thumbPosition - padding;
        if (position < 0) {
            position = 0;
        } else if (position > barLength) {
            position = barLength;
        }
        if (colorPicker != null){
            colorPicker.setmVValue(valuePerPixel * position);
        }
    }

    /**
     * Loads the dimensions and orientation from attributes with resource defaults. The thumb and
     * scale use defaultLength here, and onSizeChanged replaces them once the real size is known.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.color_bar, defStyle, 0);

        Resources resources = getContext().getResources();

        barThickness = typedArray.getDimensionPixelSize(
                R.styleable.color_bar_bar_thickness,
                resources.getDimensionPixelSize(R.dimen.DEFAULT_BAR_THICKNESS));
        defaultLength = typedArray.getDimensionPixelSize(
                R.styleable.color_bar_bar_length,
                resources.getDimensionPixelSize(R.dimen.DEFAULT_BAR_LENGTH));
        barLength = defaultLength;

        thumbRadius = typedArray.getDimensionPixelSize(
                R.styleable.color_bar_bar_handle_radius,
                resources.getDimensionPixelSize(R.dimen.DEFAULT_THUMB_RADIUS));

        padding = typedArray.getDimensionPixelSize(
                R.styleable.color_bar_bar_padding,
                resources.getDimensionPixelSize(R.dimen.DEFAULT_BAR_PADDING));

        isHorizontal = typedArray.getBoolean(R.styleable.color_bar_bar_horizontal, true);

        typedArray.recycle();

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPosition = barLength + padding;

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(Color.WHITE);

        valuePerPixel = 1f / barLength;
        pixelsPerValue = barLength / 1f;
    }

    /**
     * The thumb is placed from the picker's brightness on each draw. Example: brightness 0.5,
     * barLength 200 and padding 20 give 100 + 20 = 120.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (colorPicker != null) {
            thumbPosition = Math.round(pixelsPerValue * colorPicker.getVValue()) + padding;
        }

        int stopX;
        int stopY;
        int posX;
        int posY;
        if (isHorizontal) {
            stopX = padding + barLength;
            stopY = barThickness;
            posX = thumbPosition;
            posY = padding;
        } else {
            stopX = barThickness;
            stopY = padding + barLength;
            posX = padding;
            posY = thumbPosition;
        }

        if (colorPicker != null) {
            // Fixed black-to-white gradient from the bar's start to its far end along the axis.
            // Unlike the saturation bar, it does not depend on the hue.
            shader = new LinearGradient(padding, padding,
                    isHorizontal ? stopX : padding, isHorizontal ? padding : stopY,
                    new int[]{Color.BLACK, Color.WHITE},
                    null,
                    Shader.TileMode.CLAMP);
            barPaint.setShader(shader);
        }

        canvas.drawRect(barRect, barPaint);

        canvas.drawCircle(posX, posY, thumbRadius, thumbPaint);
    }

    /**
     * Only the length axis is negotiated with the parent: padding at both ends plus defaultLength,
     * taken whole under EXACTLY and capped under AT_MOST. Example: defaultLength 300, padding 20
     * and EXACTLY 400 give barLength 360. The other axis gets padding × 2.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpec = widthMeasureSpec;
        int size = defaultLength + padding * 2;
        if (!isHorizontal) {
            measureSpec = heightMeasureSpec;
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int newSize = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                size = newSize;
                break;
            case MeasureSpec.AT_MOST:
                size = Math.min(size, newSize);
                break;
        }

        barLength = size - padding * 2;

        if (!isHorizontal) {
            setMeasuredDimension(padding * 2, size);
        } else {
            setMeasuredDimension(size, padding * 2);
        }
    }

    /**
     * Recomputes barLength and a bar rectangle centred on the padding line from the actual size.
     * The thumb goes to the far end in the layout editor, or otherwise to the picker's brightness
     * or the start. The value scale is updated at the end.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isHorizontal) {
            barLength = w - padding * 2;
            barRect.set(padding, padding - (barThickness / 2),
                    barLength + padding, padding + (barThickness / 2));
        } else {
            barLength = h - padding * 2;
            barRect.set(padding - (barThickness / 2),
                    padding, padding + (barThickness / 2), barLength + padding);
        }
        if (!isInEditMode()) {
            if (colorPicker != null) {
                thumbPosition = Math.round(pixelsPerValue * colorPicker.getVValue() + padding);
            } else {
                thumbPosition = Math.round(pixelsPerValue * 0 + padding);
            }
        } else {
            thumbPosition = barLength + padding;
        }
        valuePerPixel = 1f / barLength;
        pixelsPerValue = barLength / 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking over the drag. The true return value keeps the
        // remaining events coming here.
        getParent().requestDisallowInterceptTouchEvent(true);
        float position;
        if (isHorizontal) {
            position = event.getX();
        } else {
            position = event.getY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                // Presses outside the bar do not move the thumb, but dragging is still flagged.
                if (position >= padding && position <= padding + barLength) {
                    thumbPosition = Math.round(position);
                    updateValue(Math.round(position));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    if (position >= padding && position <= padding + barLength) {
                        thumbPosition = Math.round(position);
                        updateValue(Math.round(position));
                    } else if (position < padding) {
                        thumbPosition = padding;
                        updateValue(Math.round(position));
                    } else if (position > barLength + padding) {
                        thumbPosition = barLength + padding;
                        updateValue(Math.round(position));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
        }

        return true;
    }

    /**
     * Until a picker is attached, touches update only the thumb.
     */
    public void setColorPicker(ColorPicker picker) {
        colorPicker = picker;
    }
}
