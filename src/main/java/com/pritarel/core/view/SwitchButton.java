package com.pritarel.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * On/off switch: a rounded track with a round thumb. A tap flips the state before the click
 * listener runs, so listeners read the new state. On is a green track with the thumb on the right,
 * off is a grey track with the thumb on the left.
 */
public class SwitchButton extends View {

    private static final int ON_TRACK_COLOR = Color.parseColor("#4CD964");
    private static final int OFF_TRACK_COLOR = Color.parseColor("#DDDDDD");
    private static final int THUMB_COLOR = Color.WHITE;
    private static final int THUMB_BORDER_COLOR = Color.parseColor("#BBBBBB");
    private static final long ANIMATION_DURATION = 200L;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();

    private boolean checked;
    /** Thumb position, 0 = off (left) .. 1 = on (right). */
    private float thumbFraction;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbPaint.setColor(THUMB_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(THUMB_BORDER_COLOR);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (52 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        float width = right - left;
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;
        trackRect.set(left, top, right, bottom);
        trackPaint.setColor(blend(OFF_TRACK_COLOR, ON_TRACK_COLOR, thumbFraction));
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);

        float inset = Math.max(2f, height * 0.06f);
        float thumbRadius = radius - inset;
        float cx = left + radius + (width - 2 * radius) * thumbFraction;
        float cy = top + radius;
        canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(cx, cy, thumbRadius, borderPaint);
    }

    private static int blend(int from, int to, float fraction) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.rgb(r, g, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    /** Flips the state with the animation and tells the listener. */
    public void toggle() {
        setChecked(!checked, true);
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * Sets the state; animate moves the thumb over a short time instead of jumping. The listener
     * is told only when the state really changes.
     */
    public void setChecked(boolean checked, boolean animate) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        animateThumb(animate);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    private void animateThumb(boolean animate) {
        final float target = checked ? 1f : 0f;
        if (!animate || !isAttachedToWindow()) {
            thumbFraction = target;
            invalidate();
            return;
        }
        final float start = thumbFraction;
        final long startTime = System.currentTimeMillis();
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ANIMATION_DURATION);
                if ((checked ? 1f : 0f) != target) {
                    return; // a newer change took over
                }
                thumbFraction = start + (target - start) * t;
                invalidate();
                if (t < 1f) {
                    postOnAnimation(this);
                }
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    /** Same as {@link #isChecked()}. */
    public boolean isSwitchOn() {
        return checked;
    }

    /** Same as {@link #isChecked()}. */
    public boolean isSwitchChecked() {
        return checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /** Told when the state changes, by a tap or by setChecked. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    /** The same callback under the second name the screens use. */
    public interface SwitchCheckedListener extends OnCheckedChangeListener {
    }
}
