/*
 * Draws a spinner of 12 radial strokes whose alpha fades from the base color's alpha toward
 * near-transparent. It rotates by advancing the start angle 30 degrees every 50 ms. A main-looper
 * Handler reposts the same Runnable after each step and invalidates the view each time. The loop
 * starts on attach when autoStart is set, which is the default, and stop or detach removes every
 * pending post.
 */
package com.pritarel.shneutral.view;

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

import attrs.StyleableAttrs;

/**
 * 自定义控件加载圈
 */

public class LoadingView extends View {
    private final int segmentCount = 12; //多少节
    private final int[] colors = new int[segmentCount];
    /**
     * 30 degrees between segments, which is also the rotation added per tick.
     */
    private final int angleStep = 360 / segmentCount; //每节之间的角度
    private Paint paint;
    private int color = Color.argb(255, 255, 255, 255);
    private int angle = 0;
    private float strokeWidth = 0;
    private Handler handler;
    private boolean autoStart;
    private Runnable rotateTask;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(Looper.getMainLooper());
        rotateTask = new Runnable() {
            @Override
            public void run() {
                // The angle grows without wrapping; it only reaches the drawing through cos and
                // sin, so only its value modulo 360 matters.
                angle += angleStep;
                invalidate();
                // Reposting from inside the task keeps the loop going until stop removes the
                // pending post.
                handler.postDelayed(rotateTask, 50);
            }
        };

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.LoadingView);
        // Styleable indices: 0 autoStart, 1 color, 2 start angle, 3 stroke width. A stroke width
        // of 0 means one is computed from the size on the first draw.
        color = ta.getColor(1, color);
        angle = ta.getInt(2, angle);
        strokeWidth = ta.getDimension(3, strokeWidth);
        autoStart = ta.getBoolean(0, true);
        ta.recycle();
        initPaint();

    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //获取alpha,r,g,b的值 argb范围0-255
        int alpha = Color.alpha(color);
        int r = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        //颜色差值=alpha/segmentCount 实现渐变色
        int step = Math.abs(alpha) / segmentCount;
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.argb(alpha - step * i, r, green, blue);
        }
        //设置线条末端形状 ROUND 半圆
        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    /**
     * Converts a polar point to an offset from the center, with the angle in degrees; since screen
     * y points down, growing angles turn clockwise.
     */
    private float computeX(int angle, float r) {
        return (float) (r * Math.cos(angle * Math.PI / 180));
    }

    private float computeY(int angle, float r) {
        return (float) (r * Math.sin(angle * Math.PI / 180));
    }

    public void start() {
        // Each call posts another copy of the task, so calling start while already running adds a
        // second loop; stop removes every pending copy.
        handler.post(rotateTask);
    }

    public void stop() {
        handler.removeCallbacks(rotateTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int ccx = getWidth() / 2;
        int ccy = getHeight() / 2;
        // Half the smaller padded dimension. The center used is the view's center, not the center
        // of the padded area.
        float r = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) * 0.5f;
        if (strokeWidth == 0) {
            // The default stroke is r/4 × cos 15°, about 0.24 r, so r = 100 px gives about 24 px.
            // Once set it is kept for later draws, even if the size changes.
            strokeWidth = computeX(15, r / 2) / 2;
        }
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // Segment i lies i steps behind the current angle, so the most opaque stroke leads and
            // the fainter ones trail it. Each stroke runs from r/2 out to r minus half the stroke
            // width, so the round cap stays inside r.
            canvas.drawLine(ccx + computeX(angle - i * angleStep, r / 2),
                    ccy + computeY(angle - i * angleStep, r / 2),
                    ccx + computeX(angle - i * angleStep, r - strokeWidth / 2),
                    ccy + computeY(angle - i * angleStep, r - strokeWidth / 2),
                    paint);
        }
    }

    /**
     * The angle and stroke width setters do not redraw; the change shows on the next frame.
     */
    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setColor(int color) {
        // A new color rebuilds the paint and the fade table, then redraws.
        this.color = color;
        initPaint();
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }


}
