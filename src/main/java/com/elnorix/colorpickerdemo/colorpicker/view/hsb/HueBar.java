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

/**
 * Slider for the picker's hue, 0 to 360, laid out horizontally or vertically. The bar spans
 * barLength pixels, starting padding pixels from the view's edge, and shows the hue spectrum.
 */
public class HueBar extends View {

    private Paint barPaint;
    private Paint thumbPaint;
    private int padding;
    private int barLength;
    private int barThickness;
    private int thumbRadius;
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
     * Specifies hue value corresponding to 1 pixel.
     */
    private float valuePerPixel;
    /**
     * Specifies how many pixels has value 1.
     */
    private float pixelsPerValue;

    private Shader shader;

    private static final float MAX_HUE = 360f;

    public HueBar(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public HueBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public HueBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Takes an absolute view coordinate, clamps its offset from padding to [0, barLength] and
     * scales it to 0..360. Example: padding 20, barLength 200, coordinate 120 gives offset 100, so
     * hue is 180.
     */
    private void updateHue(int thumbPosition) {
        int position = thumbPosition - padding;
        if (position < 0) {
            position = 0;
        } else if (position > barLength) {
            position = barLength;
        }
        if (colorPicker != null){
            colorPicker.setmHValue(valuePerPixel * position);
        }
    }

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
        // Until a size or picker is known, the thumb sits at the far end of the bar, which is
        // hue 360.
        thumbPosition = barLength + padding;

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(Color.WHITE);

        // These two are reciprocals. They are recomputed in onSizeChanged once the laid-out length
        // is known.
        valuePerPixel = MAX_HUE / barLength;
        pixelsPerValue = barLength / MAX_HUE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colorPicker != null) {
            // The thumb is re-derived from the picker on every draw, so values set elsewhere show
            // on the next frame. Example: H 90, barLength 200, padding 20 gives 70.
            thumbPosition = Math.round(pixelsPerValue * colorPicker.getHValue()) + padding;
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

        if (shader == null) {
            // The spectrum does not depend on the picker, so it is built once: red, yellow,
            // green, cyan, blue, magenta and back to red along the bar.
            int[] hueColors = new int[7];
            for (int i = 0; i < hueColors.length; i++) {
                hueColors[i] = Color.HSVToColor(new float[]{i * 60f, 1, 1});
            }
            shader = new LinearGradient(padding, padding,
                    isHorizontal ? stopX : padding, isHorizontal ? padding : stopY,
                    hueColors,
                    null,
                    Shader.TileMode.CLAMP);
            barPaint.setShader(shader);
        }

        // barRect is set only in onSizeChanged.
        canvas.drawRect(barRect, barPaint);

        canvas.drawCircle(posX, posY, thumbRadius, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the length along the bar is negotiated. EXACTLY takes the parent's size, AT_MOST
        // caps the default and UNSPECIFIED keeps it. The cross axis is always twice the padding,
        // with the bar centred at padding.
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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isHorizontal) {
            barLength = w - padding * 2;
            // The bar is centred on the line at padding. Example: thickness 8 and padding 20 give
            // 16..24. Integer halving drops one pixel of an odd thickness.
            barRect.set(padding, padding - (barThickness / 2),
                    barLength + padding, padding + (barThickness / 2));
        } else {
            barLength = h - padding * 2;
            barRect.set(padding - (barThickness / 2),
                    padding, padding + (barThickness / 2), barLength + padding);
        }
        // In the layout editor the thumb is shown at the full end. At runtime with no picker it
        // sits at the start, value 0.
        if (!isInEditMode()) {
            if (colorPicker != null) {
                thumbPosition = Math.round(pixelsPerValue * colorPicker.getHValue() + padding);
            } else {
                thumbPosition = Math.round(pixelsPerValue * 0 + padding);
            }
        } else {
            thumbPosition = barLength + padding;
        }
        valuePerPixel = MAX_HUE / barLength;
        pixelsPerValue = barLength / MAX_HUE;
        // The spectrum is rebuilt for the new length on the next draw.
        shader = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops a scrolling parent from taking over the gesture once it starts on this bar.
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
                // A press outside the bar still starts a drag but leaves the thumb where it was.
                if (position >= padding && position <= padding + barLength) {
                    thumbPosition = Math.round(position);
                    updateHue(Math.round(position));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    if (position >= padding && position <= padding + barLength) {
                        thumbPosition = Math.round(position);
                        updateHue(Math.round(position));
                    } else if (position < padding) {
                        thumbPosition = padding;
                        updateHue(Math.round(position));
                    } else if (position > barLength + padding) {
                        thumbPosition = barLength + padding;
                        updateHue(Math.round(position));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
        }

        // Always consumes the event so the following MOVE and UP events arrive here.
        return true;
    }

    public void setColorPicker(ColorPicker picker) {
        colorPicker = picker;
    }
}
