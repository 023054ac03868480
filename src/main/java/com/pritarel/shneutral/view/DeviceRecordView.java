/*
 * Draws a crosshair overlay: while a finger is down it draws a horizontal and a vertical line
 * through the touch point and a rounded bubble holding the tip text. onTouchEvent stores each
 * touch position and passes it to the optional OnMoveListener. It then sets or clears the touching
 * flag and requests a redraw, and onDraw draws only while that flag is set. The tip text comes
 * from setTipText and is laid out again on each draw.
 */
package com.pritarel.shneutral.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.just.agentweb.R;

import attrs.StyleableAttrs;
import utils.DensityUtils;

public class DeviceRecordView extends View {
    private final Context context;
    //是否是触碰状态，只有是触碰状态才绘制辅助线
    private boolean touching;
    //提示文字
    private String tipText;
    private Paint axisPaint;
    private Paint bubblePaint;
    private TextPaint textPaint;
    private float textSize;
    /**
     * Receives the raw position of every touch event this view handles.
     */
    private OnMoveListener onMoveListener;
    private float viewWidth;
    private int viewHeight;
    /**
     * Last touch position; both crosshair lines and the bubble anchor are drawn through it.
     */
    private float touchX;
    private float touchY;

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    public DeviceRecordView(Context context) {
        this(context, null);
    }

    public DeviceRecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // textSize must be read before initPaints hands it to textPaint; swapping these two calls
        // would leave the text size at 0.
        readAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {
        //坐标轴画笔
        axisPaint = new Paint();
        axisPaint.setColor(ContextCompat.getColor(context, R.color.white));
        axisPaint.setStrokeWidth(3);
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);

        //气泡画笔
        bubblePaint = new Paint();
        bubblePaint.setColor(ContextCompat.getColor(context, 2131099736));
        bubblePaint.setStrokeWidth(2);
        bubblePaint.setAntiAlias(true);
        bubblePaint.setStyle(Paint.Style.FILL);

        //文字画笔
        textPaint = new TextPaint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.DeviceRecordView);
        if (ta != null) {
            // Styleable index 0 is the tip text size, in pixels after getDimension, or 40 px when
            // unset.
            textSize = ta.getDimension(0, 40);
            ta.recycle();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            drawCrosshair(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        this.touchX = event.getX();
        this.touchY = event.getY();
        // The listener gets the position of every event, including UP and CANCEL, before the
        // touching flag changes.
        if (onMoveListener != null) {
            onMoveListener.onMove(touchX,touchY);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                invalidate();
                // Returning true on ACTION_DOWN claims the gesture; without it the view would not
                // receive the MOVE and UP events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                return true;
        }
        // Other actions, such as extra pointers, fall back to the default handling.
        return super.onTouchEvent(event);
    }

    private void drawCrosshair(Canvas canvas) {
        //绘制横线
        canvas.drawLine(0, touchY, viewWidth, touchY, axisPaint);
        //绘制竖线
        canvas.drawLine(touchX, 0, touchX, viewHeight, axisPaint);
        //绘制提示气泡
        drawTip(canvas, tipText, touchX, touchY);
    }

    /**
     * 绘制提示气泡
     */
    private void drawTip(Canvas canvas, String tipText, float x, float y) {
        if (TextUtils.isEmpty(tipText)) return;
        //计算文字高度用于绘制
        StaticLayout layout = StaticLayout.Builder.obtain(tipText, 0, tipText.length(), textPaint, 350).build();
        int textHeight = layout.getHeight();
        int textWidth = layout.getWidth();
        // Default placement is 5dp right of the touch point, with the bubble top 100dp above it.
        float left = x + DensityUtils.dp2px(context, 5);
        float right = x + DensityUtils.dp2px(context, 5) + textWidth;
        float top = y - DensityUtils.dp2px(context, 100);
        float bottom = y - DensityUtils.dp2px(context, 100) + textHeight;
        // Example: a touch 80dp below the view top gives top = -20dp, so the bubble flips to the
        // left of the point and 50dp below it. The right-edge check runs only when the top fits.
        if (top <= 0) {
            right = x - DensityUtils.dp2px(context, 5);
            left = x - DensityUtils.dp2px(context, 5) - textWidth;
            top = y + DensityUtils.dp2px(context, 50);
            bottom = y + DensityUtils.dp2px(context, 50) + textHeight;
        } else if (right >= viewWidth) {
            left = x - DensityUtils.dp2px(context, 5) - textWidth;
            right = x - DensityUtils.dp2px(context, 5);
            top = y - DensityUtils.dp2px(context, 100);
            bottom = y - DensityUtils.dp2px(context, 100) + textHeight;
        }
        RectF bubbleRectF = new RectF(left, top, right, bottom);
        //绘制一个圆角矩形
        canvas.drawRoundRect(bubbleRectF, 10, 10, bubblePaint);

        //绘制文字
        canvas.save();
        // The layout draws from the canvas origin, so the canvas is shifted to the bubble's
        // top-left plus a 5dp inset. save and restore keep that shift from affecting later
        // drawing.
        canvas.translate(bubbleRectF.left + DensityUtils.dp2px(context, 5), bubbleRectF.top);//画布原点在左上角
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Null or empty text is ignored, so the last non-empty tip stays until it is replaced; if no
     * text was ever set, only the crosshair is drawn.
     */
    public void setTipText(String tipText) {
        if (!TextUtils.isEmpty(tipText)) {
            this.tipText = tipText;
        }
    }

    /**
     * Callback for touch positions, in view coordinates.
     */
    public interface OnMoveListener {
        void onMove(float x, float y);
    }
}
