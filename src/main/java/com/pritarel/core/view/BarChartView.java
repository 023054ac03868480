/*
 * Draws a horizontally scrollable bar chart with one rounded-top bar and one centered label per
 * value, scaled so the largest value fills the space above the labels. Scrolling uses the View
 * scroll offset in the range -maxScrollX to 0. onDraw cancels the canvas shift and adds
 * getScrollX() to each bar's x itself, so bar positions and touch x share view coordinates. A tap
 * only records pendingTapX; the next onDraw matches it to a bar slot, updates selectedIndex and
 * notifies the listener. Drags scroll directly, and on release a Scroller fling is driven through
 * computeScroll.
 */
package com.pritarel.core.view;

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

import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.pritarel.core.R;

public class BarChartView extends View {
    /**
     * Horizontal gap kept before the first bar and, at full scroll, after the last one.
     */
    private final int startMargin = DensityUtil.dp2px(getContext(), 10);
    /**
     * Vertical gap between the bar bottoms and the label row; it also shortens the height
     * available to bars.
     */
    private final int endMargin = DensityUtil.dp2px(getContext(), 10);
    /**
     * Parallel raw lists filled by setData: values holds Float and labels holds String, and each
     * drawn value needs a label at the same index.
     */
    private final List labels = new ArrayList();
    private final List values = new ArrayList();
    private final RectF barRect = new RectF();
    private final Path barPath = new Path();
    /**
     * Path radii as x,y pairs for top-left, top-right, bottom-right and bottom-left: the two top
     * corners are rounded by 20 px and the bottom stays square.
     */
    private final float[] cornerRadii = new float[] {20, 20, 20, 20, 0, 0, 0, 0};

    private static final int DEFAULT_NORMAL_COLOR = Color.parseColor("#CBE3FB");
    private static final int DEFAULT_SELECTED_COLOR = Color.parseColor("#4D91FC");

    private int normalColor;
    private int selectedColor;
    private int barWidth;
    private int barSpacing;

    private Paint barPaint;
    private Paint textPaint;
    private VelocityTracker velocityTracker;
    private int textSize;
    private int textColor;
    private int viewWidth;
    private int viewHeight;
    private int contentWidth;
    private int contentHeight;
    /**
     * Full font line height (bottom minus top), reserved below the bars for the label row.
     */
    private int textHeight;
    /**
     * Largest value from setData, or -1 when empty. Each bar gets value / maxYData of the free
     * height.
     */
    private float maxYData = -1;
    /**
     * Furthest leftward scroll in px; getScrollX() is kept between -maxScrollX and 0.
     */
    private int maxScrollX = 0;
    /**
     * Integer.MAX_VALUE is a sentinel meaning no pending tap or no previous touch. The same value is
     * used in each comparison, so the float rounding still matches.
     */
    private float pendingTapX = Integer.MAX_VALUE;
    private float lastTouchX = Integer.MAX_VALUE;
    private float lastTouchY = Integer.MAX_VALUE;
    /**
     * Index drawn in selectedColor; setData resets it to the last bar, or to -1 when there is no
     * data.
     */
    private int selectedIndex = 0;
    private final GestureDetectorCompat gestureDetector;
    private BarChartView.OnSelectedChangeListener selectedChangeListener;
    private final Scroller scroller;

    public BarChartView(Context context) {
        this(context, (AttributeSet)null);
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.readAttributes(context, attrs);
        this.initPaints();
        this.scroller = new Scroller(context);
        // The detector takes only taps. Its x waits in pendingTapX until onDraw resolves it, and
        // onTouchEvent schedules that draw.
        this.gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapUp(MotionEvent e) {
                BarChartView.this.pendingTapX = e.getX();
                return true;
            }
        });
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BarChartView);
        this.normalColor = ta.getColor(R.styleable.BarChartView_normalColor, DEFAULT_NORMAL_COLOR);
        this.selectedColor = ta.getColor(R.styleable.BarChartView_selectedColor, DEFAULT_SELECTED_COLOR);
        this.barWidth = (int)ta.getDimension(R.styleable.BarChartView_barWidth, (float)DensityUtil.dp2px(this.getContext(), 30));
        this.barSpacing = (int)ta.getDimension(R.styleable.BarChartView_barSpacing, (float)DensityUtil.dp2px(this.getContext(), 20.0F));
        this.textSize = (int)ta.getDimension(R.styleable.BarChartView_textSize, (float)DensityUtil.dp2px(this.getContext(), 12));
        this.textColor = ta.getColor(R.styleable.BarChartView_textColor, Color.BLACK);
        ta.recycle();
    }

    private void initPaints() {
        this.barPaint = new Paint();
        this.barPaint.setAntiAlias(true);
        this.barPaint.setStyle(Paint.Style.FILL);
        this.barPaint.setColor(this.normalColor);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize((float)this.textSize);
        this.textPaint.setColor(this.textColor);
        Paint.FontMetricsInt metrics = this.textPaint.getFontMetricsInt();
        this.textHeight = metrics.bottom - metrics.top;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        this.contentWidth = this.viewWidth - this.getPaddingLeft() - this.getPaddingRight();
        this.contentHeight = this.viewHeight - this.getPaddingTop() - this.getPaddingBottom();
        // Range is the content width minus the visible width; content is n bars, n-1 gaps and
        // startMargin at both ends. E.g. 10 values, barWidth 30, barSpacing 20, startMargin 10 and
        // contentWidth 350 give 10*50 + 20 - 350 - 20 = 150. When everything fits, the result is
        // floored to 0.
        this.maxScrollX = Math.max(this.values.size() * (this.barWidth + this.barSpacing) + 2 * this.startMargin - this.contentWidth - this.barSpacing, 0);
        // Pulls the current offset into the new range; e.g. an offset of -400 set before layout
        // becomes -150.
        this.scrollTo(Math.max(Math.min(0, this.getScrollX()), -this.maxScrollX), 0);
    }

    protected void onDraw(Canvas canvas) {
        if (this.labels.size() != 0 && this.values.size() != 0) {
            canvas.save();
            // The View already shifts the canvas by -scrollX. This cancels it, and the positions
            // below add getScrollX() themselves, so they match MotionEvent x.
            canvas.translate((float)this.getScrollX(), 0.0F);
            // A pending tap is resolved before any bar is drawn, so the new selection shows in
            // this same frame. The loop stops at the first hit because updateSelection clears
            // pendingTapX.
            for(int i = 0; i < this.values.size() && this.pendingTapX != Integer.MAX_VALUE; ++i) {
                float tapLeft = (float)this.getScrollX() + (float)(i * (this.barWidth + this.barSpacing) + this.startMargin) + (float)this.getPaddingLeft();
                // Each slot widens the bar by half a gap on both sides, so slots meet edge to edge
                // and a tap in a gap picks a neighbouring bar. With scrollX -150, the numbers
                // above and no padding, bar 3 spans 10 to 40 and its slot 0 to 50, so a tap at x
                // 25 selects index 3.
                this.updateSelection(tapLeft - (float)this.barSpacing / 2.0F, tapLeft + (float)this.barWidth + (float)this.barSpacing / 2.0F, i);
            }
            // A tap that hit no slot is discarded here, keeping the previous selection.
            this.pendingTapX = Integer.MAX_VALUE;

            for(int i = 0; i < this.values.size(); ++i) {
                // Free height is contentHeight minus the label row and endMargin, and the largest
                // value gets all of it. E.g. a free height of 150 with values 2 and 8 gives bars
                // of 37.5 and 150.
                float barHeight = (float)(this.contentHeight - this.textHeight - this.endMargin) * (((Float)this.values.get(i)).floatValue() / this.maxYData);
                float left = (float)this.getScrollX() + (float)(i * (this.barWidth + this.barSpacing) + this.startMargin) + (float)this.getPaddingLeft();
                float right = left + (float)this.barWidth;
                // All bars share this bottom just above endMargin and the label row, and grow
                // upward from it.
                float bottom = (float)(this.viewHeight - this.textHeight - this.endMargin) - (float)this.getPaddingBottom();
                float top = bottom - barHeight;
                // pendingTapX is already cleared here, so this call only compares i with
                // selectedIndex.
                boolean selected = this.updateSelection(left - (float)this.barSpacing / 2.0F, right + (float)this.barSpacing / 2.0F, i);
                this.drawBar(left, top, right, bottom, selected, canvas);
                this.drawLabel((String)this.labels.get(i), (left + right) / 2.0F, canvas);
            }

            canvas.restore();
        }
    }

    private void drawBar(float left, float top, float right, float bottom, boolean selected, Canvas canvas) {
        if (selected) {
            this.barPaint.setColor(this.selectedColor);
        } else {
            this.barPaint.setColor(this.normalColor);
        }

        this.barRect.set(left, top, right, bottom);
        this.barPath.reset();
        this.barPath.addRoundRect(this.barRect, this.cornerRadii, Path.Direction.CW);
        this.barPath.close();
        canvas.drawPath(this.barPath, this.barPaint);
    }

    private void drawLabel(String label, float centerX, Canvas canvas) {
        // Text is centered on the bar, with its baseline half a line height above the bottom
        // padding.
        float baseline = (float)(this.viewHeight - this.getPaddingBottom()) - (float)this.textHeight / 2.0F;
        canvas.drawText(label, centerX, baseline, this.textPaint);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int desiredWidth;
        int desiredHeight;
        // UNSPECIFIED takes 350dp by 200dp plus padding, and AT_MOST caps that size at the limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            desiredWidth = this.getPaddingLeft() + DensityUtil.dp2px(this.getContext(), 350) + this.getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(desiredWidth, widthSize);
            } else {
                widthSize = desiredWidth;
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            desiredHeight = this.getPaddingTop() + DensityUtil.dp2px(this.getContext(), 200) + this.getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(desiredHeight, heightSize);
            } else {
                heightSize = desiredHeight;
            }
        }

        this.setMeasuredDimension(widthSize, heightSize);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean touchWork = true;
        // The detector sees every event first. When it consumes one, as on a tap's up, the scroll
        // handling below is skipped, but the view still redraws so onDraw can resolve the tap.
        boolean handled = this.gestureDetector.onTouchEvent(event);
        if (!handled) {
            switch(event.getAction()) {
                case 0:
                    // Touching down halts a running fling and starts a fresh velocity sample.
                    this.scroller.forceFinished(true);
                    if (this.velocityTracker != null) {
                        this.velocityTracker.clear();
                    }

                    this.lastTouchX = event.getX();
                    this.lastTouchY = event.getY();
                    break;
                case 1:
                case 3:
                    // On up or cancel, the parent may intercept again, and any collected velocity
                    // becomes a fling.
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    this.startFling();
                    break;
                case 2:
                    // Moves that are mostly horizontal are claimed from the parent and scroll the
                    // chart. Mostly vertical moves are left to the parent and need no redraw.
                    if (Math.abs(event.getX() - this.lastTouchX) >= Math.abs(event.getY() - this.lastTouchY)) {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                        if (this.velocityTracker == null) {
                            this.velocityTracker = VelocityTracker.obtain();
                        }

                        this.velocityTracker.addMovement(event);
                        // Dragging right raises scrollX toward 0 and moves the bars right, clamped
                        // to -maxScrollX..0. E.g. scrollX -100 with a 30 px drag right gives -70.
                        this.scrollTo(Math.max(Math.min(0, (int)((float)this.getScrollX() + event.getX() - this.lastTouchX)), -this.maxScrollX), 0);
                    } else {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        touchWork = false;
                    }

                    this.lastTouchX = event.getX();
                    this.lastTouchY = event.getY();
                    break;
                default:
                    break;
            }
        }

        if (touchWork) {
            this.invalidate();
        }

        // Always true, so the view keeps receiving the rest of each gesture.
        return true;
    }

    // pendingTapX == Integer.MAX_VALUE means no tap is waiting to be resolved
    private boolean updateSelection(float left, float right, int index) {
        boolean selected = false;
        // A tap is resolved while drawing, before the bars are drawn. A tap outside every slot is
        // dropped and the selection is kept.
        if (this.pendingTapX != Integer.MAX_VALUE) {
            // Bounds are inclusive, so a tap exactly on a shared slot edge picks the lower index,
            // which is tested first.
            if (this.pendingTapX >= left && this.pendingTapX <= right) {
                selected = true;
            }

            if (selected) {
                this.selectedIndex = index;
                if (this.selectedChangeListener != null) {
                    this.selectedChangeListener.onSelected(this, index);
                }

                this.pendingTapX = Integer.MAX_VALUE;
            }
        } else {
            selected = this.selectedIndex == index;
        }

        return selected;
    }

    /**
     * Velocity is taken in px per second and halved, and the Scroller flings from the current
     * offset within -maxScrollX..0 with y fixed. The tracker is recycled and nulled so the next
     * drag obtains a new one. Without a horizontal drag there is no tracker and no fling.
     */
    private void startFling() {
        if (this.velocityTracker != null) {
            this.velocityTracker.computeCurrentVelocity(1000);
            this.scroller.forceFinished(true);
            this.scroller.fling(this.getScrollX(), 0, (int)(this.velocityTracker.getXVelocity() * 0.5F), 0, -this.maxScrollX, 0, 0, 0);
            this.velocityTracker.recycle();
        }
        this.velocityTracker = null;
    }

    /**
     * A listener set after setData misses that call's selection report.
     */
    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.selectedChangeListener = listener;
    }

    /**
     * Copies both lists, then selects the last bar and reports it, or -1 when empty. It then
     * scrolls to -maxScrollX so the last bars are in view. Before the first layout contentWidth is
     * 0, so the range is too large until onSizeChanged recomputes and clamps it.
     */
    public void setData(List<String> labels, List<Float> values) {
        this.labels.clear();
        this.values.clear();
        this.labels.addAll(labels);
        this.values.addAll(values);
        this.maxYData = this.getMaxYData();
        this.selectedIndex = this.labels.size() > 0 ? this.labels.size() - 1 : -1;
        if (this.selectedChangeListener != null) {
            this.selectedChangeListener.onSelected(this, this.selectedIndex);
        }

        this.maxScrollX = Math.max(this.values.size() * (this.barWidth + this.barSpacing) + 2 * this.startMargin - this.contentWidth - this.barSpacing, 0);
        this.scrollTo(-this.maxScrollX, 0);
        this.invalidate();
    }

    private float getMaxYData() {
        if (this.values.size() > 0) {
            return (Float) Collections.max(this.values);
        }
        return -1.0F;
    }

    /**
     * While a fling runs, this moves the offset to the Scroller's position and asks for another
     * frame.
     */
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            this.scrollTo(this.scroller.getCurrX(), 0);
            this.postInvalidate();
        }
    }

    /**
     * index is the tapped bar, the last bar after setData, or -1 from setData with no data.
     */
    public interface OnSelectedChangeListener {
        void onSelected(BarChartView view, int index);
    }
}
