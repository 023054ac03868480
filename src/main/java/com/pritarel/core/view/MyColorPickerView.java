/*
 * A touch sets the hue and saturation from its position, redraws, and reports the colour to the
 * listener. onSizeChanged derives the centre, the radius and the composed shader that onDraw
 * paints. Until a positive radius exists, nothing is drawn or picked. pick and setInitialColor
 * both hold brightness at 1, so getColor only returns full-value colours.
 */
package com.pritarel.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Colour wheel: the angle gives the hue and the distance from the centre the saturation (white in
 * the middle, full colour at the rim). A selector ring marks the current colour.
 */
public class MyColorPickerView extends View {

    /**
     * Told the picked colour. fromUser is true for touches (false is never sent for code changes,
     * which stay silent); isOver is true when the finger lifts.
     */
    public interface OnColorPickListener {
        void onColorPick(int color, boolean fromUser, boolean isOver);
    }

    /**
     * Seven stops spread evenly around the sweep, 60° apart, with red at both ends so the wheel
     * has no seam at 0°/360°.
     */
    private static final int[] HUE_COLORS = new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Current colour as hue, saturation and value; shared by pick, onDraw, getColor and
     * setInitialColor.
     */
    private final float[] hsv = new float[]{0f, 0f, 1f};
    private float radius;
    private float cx;
    private float cy;
    private OnColorPickListener onColorPickListener;

    public MyColorPickerView(Context context) {
        this(context, null);
    }

    public MyColorPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyColorPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(3 * density);
        selectorPaint.setColor(Color.WHITE);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 240dp, and resolveSize yields to EXACTLY and caps at AT_MOST. For example,
        // density 3 gives 720px, cut to 600 under AT_MOST 600.
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cx = w / 2f;
        cy = h / 2f;
        // Leaves room for the selector so it stays inside the view at the rim: 720×720, no padding
        // and density 3 give 360 - 30 = 330.
        radius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f
                - selectorRadius();
        if (radius <= 0) {
            return;
        }
        Shader sweep = new SweepGradient(cx, cy, HUE_COLORS, null);
        // Opaque white at the centre fades to transparent at the radius and is drawn over the hue
        // sweep, so saturation rises outward as pick assumes.
        Shader radial = new RadialGradient(cx, cy, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
    }

    private float selectorRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, wheelPaint);
        double angle = Math.toRadians(hsv[0]);
        // Both the sweep and atan2 measure clockwise from the positive x axis in screen
        // coordinates, so hue 90 sits straight below the centre.
        float distance = hsv[1] * radius;
        float sx = cx + (float) (distance * Math.cos(angle));
        float sy = cy + (float) (distance * Math.sin(angle));
        selectorFillPaint.setColor(getColor());
        canvas.drawCircle(sx, sy, selectorRadius(), selectorFillPaint);
        canvas.drawCircle(sx, sy, selectorRadius(), selectorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || radius <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag; released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                pick(event.getX(), event.getY(), false);
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(event.getX(), event.getY(), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pick(event.getX(), event.getY(), true);
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    private void pick(float x, float y, boolean isOver) {
        float dx = x - cx;
        float dy = y - cy;
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        // atan2 returns -180 to 180 and negatives wrap, so a touch straight above the centre (-90)
        // becomes 270.
        hsv[0] = hue < 0 ? hue + 360f : hue;
        // Saturation is distance over radius, capped at 1, so touches past the rim pick the full
        // colour; distance 165 with radius 330 gives 0.5.
        hsv[1] = Math.min(1f, (float) Math.sqrt(dx * dx + dy * dy) / radius);
        hsv[2] = 1f;
        invalidate();
        if (onColorPickListener != null) {
            // Always sent with fromUser true, since only touches reach this method.
            onColorPickListener.onColorPick(getColor(), true, isOver);
        }
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /** Moves the selector to the colour's hue and saturation without telling the listener. */
    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        // Brightness is dropped: dark red 0xFF800000 reads as value 0.5 and is replaced by 1, so
        // getColor then returns pure red.
        hsv[2] = 1f;
        invalidate();
    }

    public void setOnColorPickListener(OnColorPickListener listener) {
        this.onColorPickListener = listener;
    }
}
