/*
 * Draws a spinner of twelve round-capped spokes, 30 degrees apart, each one more transparent than
 * the one before. A runnable posted to a main-thread Handler adds 30 degrees to angle every 50 ms
 * and redraws, so the brightest spoke steps round clockwise with the faded ones trailing behind
 * it. The animation starts on attach when autoStart is true and stops on detach; startAnimation
 * and stopAnimation drive it by hand.
 */
package com.pritarel.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import com.pritarel.core.R;

public class LoadingView extends View {
    private final int count = 12;
    /**
     * One color per spoke, index 0 the most opaque; filled by initPaint.
     */
    private final int[] argbColors = new int[count];
    private final int segmentAngle = 30;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Paint paint;
    private int color = Color.argb(0xFF, 0xFF, 0xFF, 0xFF);
    private int angle = 0;
    /**
     * A value of 0 means the width is derived from the radius on the first draw.
     */
    private float strokeWidth = 0;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        color = array.getColor(R.styleable.LoadingView_color, color);
        angle = array.getInt(R.styleable.LoadingView_angle, angle);
        strokeWidth = array.getDimension(R.styleable.LoadingView_strokeWidth, strokeWidth);
        startOnAttach = array.getBoolean(R.styleable.LoadingView_autoStart, true);
        array.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int baseAlpha = Color.alpha(color);
        int baseR = Color.red(color);
        int baseG = Color.green(color);
        int baseB = Color.blue(color);
        // Each spoke loses one twelfth of the base alpha. Alpha 255 gives a step of 21, so the
        // spokes run 255, 234, ..., 24. setColor calls this again, so the colors follow color.
        int alphaDelta = Math.abs(baseAlpha) / count;
        for (int i = 0; i < argbColors.length; i++) {
            int alpha = baseAlpha - i * alphaDelta;
            argbColors[i] = Color.argb(alpha, baseR, baseG, baseB);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Canvas y points down, so growing degrees turn clockwise on screen.
     */
    private float computeX(int degrees, float radius) {
        double radians = degrees * Math.PI / 180;
        return (float) (radius * Math.cos(radians));
    }

    private float computeY(int degrees, float radius) {
        double radians = degrees * Math.PI / 180;
        return (float) (radius * Math.sin(radians));
    }

    public void startAnimation() {
        // Posts the first step at once; the runnable then reposts itself.
        handler.post(animationRunnable);
    }

    public void stopAnimation() {
        // Removes every pending post of the runnable, which ends the loop.
        handler.removeCallbacks(animationRunnable);
    }

    private final boolean startOnAttach;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (startOnAttach) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != handler) {
            stopAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2;
        float y = getHeight() / 2;
        // The centre uses the full size while the radius is half the smaller padded side.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) * 0.5f;
        if (0 == strokeWidth) {
            // Computed once and then kept: a quarter of the radius times cos 15 degrees, about 24
            // pixels for radius 100; later size changes keep this width.
            strokeWidth = computeX(segmentAngle / 2, radius / 2) / 2;
        }
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < argbColors.length; i++) {
            paint.setColor(argbColors[i]);
            // Spoke i lies i*30 degrees counterclockwise of angle and runs from half the radius to
            // the radius minus half the stroke, so its round cap ends at the radius.
            canvas.drawLine(
                    x + computeX(angle + (i * -segmentAngle), radius / 2),
                    y + computeY(angle + (i * -segmentAngle), radius / 2),
                    x + computeX(angle + (i * -segmentAngle), radius - strokeWidth / 2),
                    y + computeY(angle + (i * -segmentAngle), radius - strokeWidth / 2),
                    paint);
        }
    }

    public void setAngle(int angle) {
        // No redraw here; the value shows on the next frame.
        this.angle = angle;
    }

    public void setColor(int color) {
        this.color = color;
        initPaint();
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    private final Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            // Twelve steps make a full turn, about 600 ms at 50 ms a step.
            angle += segmentAngle;
            invalidate();
            handler.postDelayed(animationRunnable, 50);
        }
    };
}
