/*
 * Draws a crosshair through the current touch point while a finger is down, with a rounded bubble
 * holding tipText next to it. onTouchEvent stores the coordinates on each event, reports them to
 * the OnMoveListener, shows the crosshair on down and hides it on up or cancel. onDraw then draws
 * the two lines and the bubble. The listener is called before the redraw is requested, so text
 * passed to setTipText from it appears in the frame that follows.
 */
package com.pritarel.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.DensityUtil;
import com.pritarel.core.R;

public class DeviceRecordView extends View {
    private Context context;
    private Paint linePaint;
    private Paint bubblePaint;
    private TextPaint textPaint;

    private float viewWidth;
    private int viewHeight;
    private float touchX;
    private float touchY;
    private float textSize;

    private String tipText;
    private boolean showTip;
    private OnMoveListener onMoveListener;

    public DeviceRecordView(Context context) {
        this(context, null);
    }

    public DeviceRecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DeviceRecordView);
        if (ta != null) {
            // getDimension returns px, so the fallback is 40 px, not scaled for density.
            textSize = ta.getDimension(R.styleable.DeviceRecordView_tipTextSize, 40);
            ta.recycle();
        }
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(context, R.color.primaryColor));
        linePaint.setStrokeWidth(3);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        bubblePaint = new Paint();
        bubblePaint.setColor(ContextCompat.getColor(context, R.color.bubbleColor));
        bubblePaint.setStrokeWidth(2);
        bubblePaint.setAntiAlias(true);
        bubblePaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.primaryColor));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showTip) drawCrossLine(canvas);
    }

    private void drawCrossLine(Canvas canvas) {
        // 水平方向线
        canvas.drawLine(0, touchY, viewWidth, touchY, linePaint);
        // 垂直方向线
        canvas.drawLine(touchX, 0, touchX, viewHeight, linePaint);
        drawTip(canvas, tipText, touchX, touchY);
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Coordinates are stored and reported for every action, including those passed on to super
        // below.
        touchX = event.getX();
        touchY = event.getY();
        if (onMoveListener != null) onMoveListener.onMove(touchX, touchY);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                showTip = true;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hiding the tip removes both lines and the bubble on the next draw.
                showTip = false;
                invalidate();
                return true;
        }
        // Other actions, such as extra pointers, get the default View handling.
        return super.onTouchEvent(event);
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.onMoveListener = listener;
    }

    public void setTipText(String text) {
        // Null or empty text is ignored, so the previous tip stays shown on later touches.
        if (!TextUtils.isEmpty(text)) {
            tipText = text;
        }
    }

    private void drawTip(Canvas canvas, String text, float x, float y) {
        // Until setTipText has received text, only the crosshair is drawn.
        if (TextUtils.isEmpty(text)) return;

        int width = 350;
        // The layout is fixed at 350 px wide, so getWidth is 350 for any text and only the height
        // grows as lines wrap.
        Layout textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width).build();
        int textHeight = textLayout.getHeight();
        int textWidth = textLayout.getWidth();

        // The default spot is 5 dp right of the point and 100 dp above it.
        float left = x + DensityUtil.dp2px(context, 5);
        float top = y - DensityUtil.dp2px(context, 100);
        float right = left + textWidth;
        float bottom = top + textHeight;
        // If the bubble would start at or above the top edge, it moves below and left: its right
        // edge 5 dp left of the point and its top 50 dp below it. Otherwise, if it would reach the
        // right edge, it moves left of the point at the same height. E.g. in a 1080 px view, a
        // touch at x 800 gives a right edge of 800 + 5 dp + 350, past 1080.
        if (top <= 0) {
            right = x - DensityUtil.dp2px(context, 5);
            top = y + DensityUtil.dp2px(context, 50);
            left = right - textWidth;
            bottom = top + textHeight;
        } else if(right >= viewWidth) {
            right = x - DensityUtil.dp2px(context, 5);
            top = y - DensityUtil.dp2px(context, 100);
            left = right - textWidth;
            bottom = top + textHeight;
        }

        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rectF, 10.0f, 10.0f, bubblePaint);

        canvas.save();
        // Text starts 5 dp in from the bubble's left edge, at its top.
        canvas.translate(rectF.left + DensityUtil.dp2px(context, 5), rectF.top);
        textLayout.draw(canvas);
        canvas.restore();
    }

    public interface OnMoveListener {
        void onMove(float x, float y);
    }
}
