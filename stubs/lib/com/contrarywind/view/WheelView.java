// Stand-in for Android-PickerView's com.contrarywind.view.WheelView (library not served): a vertical
// wheel of text items; drag to scroll, it snaps to the nearest item and reports the selection.
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    /** Told when the wheel comes to rest on an item. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final List<String> items = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int visibleCount = 5;
    private float lineSpacingMultiplier = 1.6f;
    private boolean cyclic;
    private String label;
    private OnItemSelectedListener onItemSelectedListener;

    /** Scroll position in items: 2.0 means item 2 is centred. */
    private float position;
    private float lastY;
    private ValueAnimator snapAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setColor(Color.parseColor("#2A2A2A"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.parseColor("#A8A8A8"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#D5D5D5"));
        setTextSize(18 * sp);
    }

    /** Replaces the items (shown with toString) and keeps the current index in range. */
    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) {
            for (Object o : newItems) {
                items.add(String.valueOf(o));
            }
        }
        setCurrentItem(Math.min(getCurrentItem(), Math.max(0, items.size() - 1)));
        requestLayout();
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCurrentItem(int index) {
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        position = items.isEmpty() ? 0 : Math.max(0, Math.min(items.size() - 1, index));
        invalidate();
    }

    public int getCurrentItem() {
        if (items.isEmpty()) {
            return 0;
        }
        int index = Math.round(position);
        if (cyclic) {
            index = ((index % items.size()) + items.size()) % items.size();
        }
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * Takes a size in pixels and gives the outer items nine tenths of it. The library's WheelView
     * instead multiplies its argument by the screen density and uses one text size for both
     * paints.
     */
    public void setTextSize(float px) {
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px * 0.9f);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, multiplier));
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = centerPaint.measureText("0000");
        for (String s : items) {
            widest = Math.max(widest, centerPaint.measureText(label != null ? s + label : s));
        }
        int w = (int) (widest + centerPaint.getTextSize() * 2);
        int h = (int) (itemHeight() * visibleCount);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        if (items.isEmpty()) {
            return;
        }
        int first = (int) Math.floor(position) - visibleCount / 2 - 1;
        int last = (int) Math.ceil(position) + visibleCount / 2 + 1;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % items.size()) + items.size()) % items.size();
            } else if (i < 0 || i >= items.size()) {
                continue;
            }
            float y = centerY + (i - position) * itemHeight;
            boolean center = Math.abs(i - position) < 0.5f;
            Paint paint = center ? centerPaint : outerPaint;
            String text = items.get(index);
            if (center && label != null) {
                text = text + label;
            }
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, cx, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (snapAnimator != null) {
                    snapAnimator.cancel();
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                position -= (event.getY() - lastY) / itemHeight();
                lastY = event.getY();
                if (!cyclic) {
                    position = Math.max(-0.5f, Math.min(items.size() - 0.5f, position));
                }
                invalidate();
                return true;
            // A release only snaps to the nearest item, so there is no fling. The library's
            // WheelView keeps the wheel turning with the velocity of the release before it
            // settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snap();
                return true;
            default:
                return true;
        }
    }

    private void snap() {
        float target = Math.round(position);
        if (!cyclic) {
            target = Math.max(0, Math.min(items.size() - 1, target));
        }
        snapAnimator = ValueAnimator.ofFloat(position, target);
        snapAnimator.setDuration(150);
        snapAnimator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        final float end = target;
        snapAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (cancelled) {
                    return;
                }
                position = end;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        });
        snapAnimator.start();
    }
}
