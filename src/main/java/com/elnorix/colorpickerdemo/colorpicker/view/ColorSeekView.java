package com.elnorix.colorpickerdemo.colorpicker.view;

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
 * Horizontal slider over a colour gradient, progress 0 to 100. The listener gets the colour under
 * the thumb and the progress while dragging and once more when the finger lifts.
 */
public class ColorSeekView extends View {

    public static final int MAX_PROGRESS = 100;

    /**
     * Callback for the slider: onSelectChanging during the drag, onSelectFinish on release.
     */
    public interface OnSelectColorListener {
        /** Called on every move while the thumb is dragged. */
        void onSelectChanging(int color, int progress);

        /** Called once when the finger lifts. */
        void onSelectFinish(int color, int progress);
    }

    private Paint barPaint;
    private Paint thumbPaint;
    private Paint thumbStrokePaint;
    private RectF barRect = new RectF();

    private int barThickness;
    private int thumbRadius;
    private int padding;
    private int defaultLength;
    private int barLength;

    private int[] colors = new int[]{Color.BLACK, Color.WHITE};
    private int progress;
    private boolean isDragging;
    private OnSelectColorListener onSelectColorListener;

    public ColorSeekView(Context context) {
        super(context);
        init(null, 0);
    }

    public ColorSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ColorSeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.color_bar, defStyle, 0);
        Resources resources = getContext().getResources();
        barThickness = typedArray.getDimensionPixelSize(R.styleable.color_bar_bar_thickness,
                resources.getDimensionPixelSize(R.dimen.default_bar_thickness));
        defaultLength = typedArray.getDimensionPixelSize(R.styleable.color_bar_bar_length,
                resources.getDimensionPixelSize(R.dimen.default_bar_length));
        thumbRadius = typedArray.getDimensionPixelSize(R.styleable.color_bar_bar_handle_radius,
                resources.getDimensionPixelSize(R.dimen.default_bar_handle_radius));
        padding = typedArray.getDimensionPixelSize(R.styleable.color_bar_bar_padding,
                resources.getDimensionPixelSize(R.dimen.default_bar_padding));
        typedArray.recycle();
        // The thumb must fit between the bar's end and the view's edge.
        padding = Math.max(padding, thumbRadius + 2);
        barLength = defaultLength;

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(Color.WHITE);
        thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(2f);
        thumbStrokePaint.setColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(defaultLength + padding * 2, widthMeasureSpec);
        int height = resolveSize(Math.max(barThickness, thumbRadius * 2) + 4, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barLength = Math.max(1, w - padding * 2);
        float cy = h / 2f;
        barRect.set(padding, cy - barThickness / 2f, padding + barLength, cy + barThickness / 2f);
        updateShader();
    }

    private void updateShader() {
        if (barRect.width() <= 0) {
            return;
        }
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, colors, null,
                Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = barThickness / 2f;
        canvas.drawRoundRect(barRect, radius, radius, barPaint);
        float cx = padding + barLength * (progress / (float) MAX_PROGRESS);
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(cx, cy, thumbRadius, thumbStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                moveTo(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    moveTo(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    moveTo(event.getX());
                    if (onSelectColorListener != null) {
                        onSelectColorListener.onSelectFinish(getColor(), progress);
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    private void moveTo(float x) {
        float fraction = (x - padding) / barLength;
        fraction = Math.max(0f, Math.min(1f, fraction));
        progress = Math.round(fraction * MAX_PROGRESS);
        invalidate();
        if (onSelectColorListener != null) {
            onSelectColorListener.onSelectChanging(getColor(), progress);
        }
    }

    /** The gradient colour under the thumb. */
    public int getColor() {
        float position = progress / (float) MAX_PROGRESS * (colors.length - 1);
        int index = Math.min(colors.length - 2, (int) position);
        float t = position - index;
        int c0 = colors[index];
        int c1 = colors[index + 1];
        return Color.argb(
                Math.round(Color.alpha(c0) + (Color.alpha(c1) - Color.alpha(c0)) * t),
                Math.round(Color.red(c0) + (Color.red(c1) - Color.red(c0)) * t),
                Math.round(Color.green(c0) + (Color.green(c1) - Color.green(c0)) * t),
                Math.round(Color.blue(c0) + (Color.blue(c1) - Color.blue(c0)) * t));
    }

    /** Moves the thumb without telling the listener; values are clamped to 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** The gradient along the bar, from its start to its end (at least two colours). */
    public void setColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors.clone();
        updateShader();
    }

    /** Replaces the colour at the start of the gradient. */
    public void setStartColor(int color) {
        int[] newColors = colors.clone();
        newColors[0] = color;
        setColors(newColors);
    }

    public void setOnSelectColor(OnSelectColorListener listener) {
        this.onSelectColorListener = listener;
    }
}
