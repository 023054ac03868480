package com.elnorix.colorpickerdemo.colorpicker.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.pritarel.core.R;

/**
 * A hue ring with the current colour in its centre. Dragging the handle round the ring changes the
 * hue (saturation and value stay as set by {@link #setColor}); the listeners hear every change and
 * the colour on release.
 */
public class MyColorPicker extends View {

    private static final int[] HUE_COLORS = new int[]{Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN,
            Color.GREEN, Color.YELLOW, Color.RED};

    /** Callback to notify when the color changes. */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /** Callback to notify when a color is selected (the finger lifts). */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private Paint ringPaint;
    private Paint centerPaint;
    private Paint handlePaint;

    private int ringWidth;
    private int defaultRadius;
    private int handleRadius;
    private float ringRadius;
    private float center;

    private float[] hsv = new float[]{0f, 1f, 1f};
    private boolean dragging;

    private OnColorChangedListener onColorChangedListener;
    private OnColorSelectedListener onColorSelectedListener;

    public MyColorPicker(Context context) {
        super(context);
        init(null, 0);
    }

    public MyColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MyColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.color_picker, defStyle, 0);
        Resources b = getContext().getResources();
        ringWidth = a.getDimensionPixelSize(R.styleable.color_picker_ring_width, b.getDimensionPixelSize(R.dimen.default_ring_width));
        defaultRadius = a.getDimensionPixelSize(R.styleable.color_picker_ring_radius, b.getDimensionPixelSize(R.dimen.default_ring_radius));
        handleRadius = a.getDimensionPixelSize(R.styleable.color_picker_handle_radius, b.getDimensionPixelSize(R.dimen.default_picker_handle_radius));
        a.recycle();

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setShader(new SweepGradient(0, 0, HUE_COLORS, null));
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(4);
        handlePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int length = (defaultRadius + ringWidth + handleRadius) * 2;
        int width = resolveSize(length, widthMeasureSpec);
        int height = resolveSize(length, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center = Math.min(w, h) / 2f;
        ringRadius = center - Math.max(ringWidth / 2f, handleRadius) - 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(center, center);
        canvas.drawCircle(0, 0, ringRadius, ringPaint);
        centerPaint.setColor(getColor());
        canvas.drawCircle(0, 0, Math.max(0, ringRadius - ringWidth), centerPaint);
        // Hue h lies at angle -h, as in ColorPicker's ring.
        double angle = Math.toRadians(-hsv[0]);
        float hx = (float) (ringRadius * Math.cos(angle));
        float hy = (float) (ringRadius * Math.sin(angle));
        canvas.drawCircle(hx, hy, handleRadius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - center;
        float y = event.getY() - center;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                double distance = Math.sqrt(x * x + y * y);
                if (Math.abs(distance - ringRadius) > Math.max(ringWidth, handleRadius * 2)) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                updateHue(x, y);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    updateHue(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (onColorSelectedListener != null) {
                        onColorSelectedListener.onColorSelected(getColor());
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void updateHue(float x, float y) {
        float degrees = (float) Math.toDegrees(Math.atan2(y, x));
        float hue = -degrees;
        if (hue < 0) {
            hue += 360f;
        }
        hsv[0] = hue;
        invalidate();
        if (onColorChangedListener != null) {
            onColorChangedListener.onColorChanged(getColor());
        }
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /** Shows the given colour (hue on the ring, the colour in the centre) without telling the listeners. */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.onColorChangedListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.onColorSelectedListener = listener;
    }
}
