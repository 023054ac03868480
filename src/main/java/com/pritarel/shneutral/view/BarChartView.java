/*
 * Draws a horizontally scrollable bar chart with a label under each bar; the user can drag or
 * fling it sideways and tap a bar to select it. setData copies the labels and values, scales every
 * bar against the largest value and scrolls to the end, so the last bar, which it preselects, is
 * in view. Scrolling is kept as an offset between -maxScroll and 0; onDraw adds it to each bar's x
 * after undoing the canvas's own scroll translation, so bars and taps share view coordinates. A
 * tap is only recorded by the gesture detector and is resolved in the next onDraw, which moves the
 * selection and notifies the listener.
 */
package com.pritarel.shneutral.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import display.DensityUtils;
import styleable.StyleableAttrs;

/**
 * 滚动柱状图
 */
public class BarChartView extends View {

    private static final String TAG = BarChartView.class.getSimpleName();
    private static final int DEFAULT_BAR_COLOR = Color.parseColor("#CBE3FB");
    private static final int DEFAULT_SELECTED_BAR_COLOR = Color.parseColor("#4D91FC");
    /**
     * Obtained on the first horizontal move of a drag and recycled in startFling; null between
     * gestures.
     */
    private VelocityTracker velocityTracker;
    private OnSelectedChangeListener listener;

    private int barColor;
    private int selectedBarColor;
    private int labelTextSize;
    private int labelColor;

    private int viewWidth;
    private int viewHeight;
    private int contentWidth;
    private int contentHeight;
    private int textHeight;
    private int barWidth;
    private int barSpacing;
    /**
     * Largest value from setData, or -1 before any data; every bar height is its value divided by
     * this.
     */
    private float maxValue = -1;
    private Paint barPaint;
    private Paint labelPaint;
    private final int startMargin = DensityUtils.dp2px(getContext(), 10);
    private final int bottomMargin = DensityUtils.dp2px(getContext(), 10);
    /**
     * Path radii come as an x,y pair per corner, so only the two top corners are rounded, by 20 px
     * each.
     */
    private final float[] cornerRadii = new float[]{20, 20, 20, 20, 0, 0, 0, 0};//柱形四个角的圆角,左上,右上,右下,左下

    private final List<String> labels = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();

    private final RectF barRect = new RectF();
    private final Path barPath = new Path();
    /**
     * How far the content can scroll in pixels; scrollX is kept between -maxScroll and 0.
     */
    private int maxScroll = 0;
    /**
     * X of a tap waiting to be resolved by onDraw; Integer.MAX_VALUE means no tap is pending.
     */
    private float pendingTapX = Integer.MAX_VALUE;
    private float lastX = Integer.MAX_VALUE, lastY = Integer.MAX_VALUE;
    /**
     * Index of the selected bar; setData sets it to the last bar, or to -1 when there is no data.
     */
    private int selectedIndex = 0;
    private final Scroller scroller;
    private final GestureDetectorCompat gestureDetector;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundColor(Color.TRANSPARENT);
        readAttributes(context, attrs);
        initPaints();
        scroller = new Scroller(context);
        // Only single taps are handled here; drags and flings are handled by onTouchEvent.
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                pendingTapX = e.getX();
                return true;
            }
        });
    }

    private void drawBar(float left, float top, float right, float bottom, boolean selected, Canvas canvas) {
        if (selected) {
            barPaint.setColor(selectedBarColor);
        } else {
            barPaint.setColor(barColor);
        }
        // The shared rect and path are reused for each bar, so drawing allocates nothing.
        barRect.set(left, top, right, bottom);
        barPath.reset();
        barPath.addRoundRect(barRect, cornerRadii, Path.Direction.CW);
        barPath.close();
        canvas.drawPath(barPath, barPaint);
    }

    private void drawLabel(String label, float x, Canvas canvas) {
        // With CENTER alignment x is the label's center; y is a baseline half a text height above
        // the bottom padding.
        float y = viewHeight - getPaddingBottom() - textHeight / 2.0f;
        canvas.drawText(label, x, y, labelPaint);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Each attribute is read by its position in barChartViewAttrs, with dp defaults for the
        // sizes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.barChartViewAttrs);
        barColor = typedArray.getColor(2, DEFAULT_BAR_COLOR);
        selectedBarColor = typedArray.getColor(3, DEFAULT_SELECTED_BAR_COLOR);
        barWidth = (int) typedArray.getDimension(1, DensityUtils.dp2px(getContext(), 30));
        barSpacing = (int) typedArray.getDimension(0, DensityUtils.dp2px(getContext(), 20));
        labelTextSize = (int) typedArray.getDimension(5, DensityUtils.dp2px(getContext(), 12));
        labelColor = typedArray.getColor(4, Color.BLACK);
        typedArray.recycle();
    }

    private void initPaints() {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(barColor);
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(labelColor);

        Paint.FontMetricsInt fm = labelPaint.getFontMetricsInt();
        // Full line height from the font's top to its bottom, reserved below the bars for the
        // labels.
        textHeight = fm.bottom - fm.top;
    }

    /**
     * Decides whether bar index, spanning left to right, is selected. A hit moves the selection,
     * calls the listener and clears the pending tap, so no later bar can also match.
     */
    private boolean selectIfTapped(float left, float right, int index) {
        boolean selected;
        // With no tap pending, the current selection is kept. A tap that hits no bar is dropped by
        // onDraw before the bars are drawn.
        if (pendingTapX == Integer.MAX_VALUE) {
            selected = selectedIndex == index;
        } else {
            selected = pendingTapX >= left && pendingTapX <= right;
            if (selected) {
                selectedIndex = index;
                if (listener != null) {
                    listener.onSelected(this, index);
                }
                pendingTapX = Integer.MAX_VALUE;
            }
        }
        return selected;
    }

    private void startFling() {
        if (velocityTracker != null) {
            // Velocity is in pixels per second and is halved before the fling. The fling is
            // bounded by the same -maxScroll to 0 range as dragging, and computeScroll then moves
            // the view step by step.
            velocityTracker.computeCurrentVelocity(1000);
            scroller.forceFinished(true);
            scroller.fling(getScrollX(), 0, (int) (velocityTracker.getXVelocity() * 0.5), 0, -maxScroll, 0, 0, 0);
            velocityTracker.recycle();
        }
        velocityTracker = null;
    }

    private float getMaxYData() {
        float max = -1f;
        if (values.size() > 0) {
            max = Collections.max(values);
        }
        return max;
    }

    @Override
    public void computeScroll() {
        // Each frame of a running fling scrolls to the scroller's position and asks for another
        // draw until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (labels.size() == 0 || values.size() == 0) {
            return;
        }
        canvas.save();
        // The View system has already shifted the canvas by -scrollX; translating back lets bars
        // be placed in view coordinates, with scrollX added to their x instead.
        canvas.translate(getScrollX(), 0);
        // This first pass only resolves a pending tap, so the selection is settled before any bar
        // is drawn; otherwise bars drawn before the hit would still show the old selection.
        for (int i = 0; i < values.size() && pendingTapX != Integer.MAX_VALUE; i++) {
            float tapLeft = getScrollX() + startMargin + i * (barSpacing + barWidth) + getPaddingLeft();
            // Each hit span is widened by half the spacing on both sides, so a tap in a gap
            // selects the nearer bar. Example: barWidth 30, barSpacing 20, startMargin 10, no
            // padding and scrollX 0 put bar 1 at 60, and it accepts taps from 50 to 100.
            selectIfTapped(tapLeft - barSpacing / 2.0f, tapLeft + barWidth + barSpacing / 2.0f, i);
        }
        pendingTapX = Integer.MAX_VALUE;
        for (int i = 0; i < values.size(); i++) {
            // Bars share the height left after the labels and the bottom margin. With
            // contentHeight 400, textHeight 40, bottomMargin 30 and a value half of maxValue, the
            // bar is 165 px tall; the tallest bar's top lands exactly on the top padding.
            float barHeight = (contentHeight - textHeight - bottomMargin) * (values.get(i) / maxValue);
            float left = getScrollX() + startMargin + i * (barSpacing + barWidth) + getPaddingLeft();
            float right = left + barWidth;
            float bottom = viewHeight - textHeight - bottomMargin - getPaddingBottom();
            float top = bottom - barHeight;
            // No tap is pending in this pass, so this only reports whether i is the current
            // selection.
            boolean selected = selectIfTapped(left - barSpacing / 2.0f, right + barSpacing / 2.0f, i);
            drawBar(left, top, right, bottom, selected, canvas);
            drawLabel(labels.get(i), (left + right) / 2.0f, canvas);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measuredWidth and measuredHeight hold the spec modes, not sizes. Without an EXACTLY size
        // the view asks for 350 by 200 dp plus padding, capped by the offered size under AT_MOST.
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (measuredWidth != MeasureSpec.EXACTLY) {
            int desiredWidth = getPaddingLeft() + DensityUtils.dp2px(getContext(), 350) + getPaddingRight();
            if (measuredWidth == MeasureSpec.AT_MOST) {
                sizeWidth = Math.min(desiredWidth, sizeWidth);
            } else {
                sizeWidth = desiredWidth;
            }
        }
        if (measuredHeight != MeasureSpec.EXACTLY) {
            int desiredHeight = getPaddingTop() + DensityUtils.dp2px(getContext(), 200) + getPaddingBottom();
            if (measuredHeight == MeasureSpec.AT_MOST) {
                sizeHeight = Math.min(desiredHeight, sizeHeight);
            } else {
                sizeHeight = desiredHeight;
            }
        }
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        contentWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        contentHeight = viewHeight - getPaddingTop() - getPaddingBottom();
        // This is the total strip width minus the visible width, less one trailing barSpacing.
        // Example: 10 bars of 30 with spacing 20, startMargin 10 and contentWidth 300 give 500 +
        // 20 - 300 - 20 = 200.
        maxScroll = Math.max((barWidth + barSpacing) * values.size() + startMargin * 2 - contentWidth - barSpacing, 0);
        // Clamps the current offset into the new range, since a size change can shrink maxScroll.
        scrollTo(Math.max(Math.min(0, getScrollX()), -maxScroll), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean needInvalidate = true;
        // A single tap makes the detector return true on its up event, so that event skips the
        // fling and only triggers the redraw that resolves the tap.
        boolean consumed = gestureDetector.onTouchEvent(event);
        if (!consumed) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch stops any running fling so the finger takes over at once.
                    scroller.forceFinished(true);
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    needInvalidate = true;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Only a mostly horizontal move scrolls the chart and keeps the parent from
                    // intercepting; a mostly vertical one is left to the parent and causes no
                    // redraw.
                    if (Math.abs(event.getX() - lastX) >= Math.abs(event.getY() - lastY)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        if (velocityTracker == null) {
                            velocityTracker = VelocityTracker.obtain();
                        }
                        velocityTracker.addMovement(event);
                        // Dragging right raises scrollX toward 0 to reveal earlier bars, and the
                        // result is clamped to the -maxScroll to 0 range.
                        int x = (int) (getScrollX() + event.getX() - lastX);
                        scrollTo(Math.max(Math.min(0, x), -maxScroll), 0);
                        needInvalidate = true;
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        needInvalidate = false;
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    startFling();
                    needInvalidate = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    startFling();
                    needInvalidate = true;
                    break;
                default:
                    break;
            }
        }
        if (needInvalidate) {//控制应该被刷新使之反映出它的当前值
            invalidate();
        }
        // Always true, so the view keeps receiving the rest of each gesture.
        return true;
    }

    public void setData(List<String> newLabels, List<Float> newValues) {
        labels.clear();
        values.clear();
        // The elements are copied into the view's own lists, so later changes to the caller's
        // lists do not affect the chart.
        labels.addAll(newLabels);
        values.addAll(newValues);
        maxValue = getMaxYData();
        // The listener is told about the new selection even when it is -1 for empty data.
        selectedIndex = labels.size() > 0 ? labels.size() - 1 : -1;
        if (listener != null) {
            listener.onSelected(this, selectedIndex);
        }
        // This uses the current contentWidth, which is 0 before the first layout; onSizeChanged
        // recomputes maxScroll and clamps the offset then.
        maxScroll = Math.max((barWidth + barSpacing) * values.size() + startMargin * 2 - contentWidth - barSpacing, 0);
        // -maxScroll is the far end, so the last bar, the selected one, is in view.
        scrollTo(-maxScroll, 0);
        invalidate();
    }

    //select a bar
    public interface OnSelectedChangeListener {
        /**
         * Called with the bar index when a tap hits a bar, and on every setData call.
         */
        void onSelected(BarChartView view, int index);
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.listener = listener;
    }

}
