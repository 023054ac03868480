// Stand-in for BubbleSeekBar's com.xw.repo.BubbleSeekBar (library not served): a horizontal seek bar,
// range 0..100, whose passed part and thumb take the given colours; while dragging, a bubble above the
// thumb shows the value. The listener hears every change, the value on release and the final value.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** Empty implementation: override only the callbacks needed. */
    public abstract static class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }

    /**
     * This stub fixes the range at 0..100, whereas the library takes min and max from its XML
     * attributes or its config builder.
     */
    private final float min = 0f;
    private final float max = 100f;
    private float progress;

    private int trackColor = Color.parseColor("#D7D7D7");
    private int secondTrackColor = Color.parseColor("#FF4081");
    private int thumbColor = Color.parseColor("#FF4081");
    private int bubbleColor = Color.parseColor("#FF4081");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubbleRect = new RectF();
    private final float density;
    private boolean dragging;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub passes the AttributeSet on to View but reads none of the library's bsb_ styling
     * attributes from it, so only the colour setters change the look.
     */
    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    private float thumbRadius() {
        return (dragging ? 10 : 8) * density;
    }

    private float bubbleHeight() {
        return 26 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + 10 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 10 * density;
    }

    private float trackY() {
        return getHeight() - getPaddingBottom() - 12 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (bubbleHeight() + 30 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float y = trackY();
        float x = left + (right - left) * (progress - min) / (max - min);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * density);
        paint.setColor(trackColor);
        canvas.drawLine(x, y, right, y, paint);
        paint.setStrokeWidth(3 * density);
        paint.setColor(isEnabled() ? secondTrackColor : trackColor);
        canvas.drawLine(left, y, x, y, paint);
        paint.setColor(isEnabled() ? thumbColor : trackColor);
        canvas.drawCircle(x, y, thumbRadius(), paint);
        if (dragging) {
            float half = 18 * density;
            float bottom = y - thumbRadius() - 4 * density;
            bubbleRect.set(x - half, bottom - bubbleHeight(), x + half, bottom);
            paint.setColor(bubbleColor);
            canvas.drawRoundRect(bubbleRect, 8 * density, 8 * density, paint);
            float textY = bubbleRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(getProgress()), x, textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            // A press anywhere on the view moves the thumb straight to the touch point in this
            // stub, while the library starts a drag only from the thumb, or from the track when
            // touch-to-seek is set.
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                dragging = false;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.getProgressOnActionUp(this, getProgress(), getProgressFloat());
                    listener.getProgressOnFinally(this, getProgress(), getProgressFloat(), true);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x) {
        float fraction = (x - trackLeft()) / Math.max(1f, trackRight() - trackLeft());
        fraction = Math.max(0f, Math.min(1f, fraction));
        // Progress from dragging is always rounded to a whole number here, whereas the library can
        // keep float progress and snap to sections when so configured.
        float value = Math.round(min + (max - min) * fraction);
        if (value != progress) {
            progress = value;
            if (listener != null) {
                listener.onProgressChanged(this, getProgress(), getProgressFloat(), true);
            }
        }
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), getProgressFloat(), false);
            listener.getProgressOnFinally(this, getProgress(), getProgressFloat(), false);
        }
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    public void setTrackColor(int color) {
        trackColor = color;
        invalidate();
    }

    public void setSecondTrackColor(int color) {
        secondTrackColor = color;
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    /**
     * The library moves its bubble window when a scrolling parent scrolls; here the bubble is
     * drawn inside the view, so there is nothing to correct.
     */
    public void correctOffsetWhenContainerOnScrolling() {
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }
}
