/*
 * Draws a 280 degree gauge arc, open at the bottom, coloured by a sweep gradient, with a dot at
 * each end and an indicator bitmap that travels inside the arc and turns with the progress.
 * setProgressMinMax sets the range, setProgress clamps a value into it and redraws, and
 * setProgressAnimator animates progress from the minimum to a target through that same setter.
 * Centre, radius, arc bounds and gradient are built in onSizeChanged and reused by every onDraw.
 */
package com.pritarel.core.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.pritarel.core.R;

public class ProgressBarView extends View {
    private int viewWidth; //view的宽度
    private int viewHeight;//view的高度
    private float progress; //用于显示当前进度
    private float minValue; //进度条的最小值
    private float maxValue; //进度条的最大值

    private final Context context;
    private Paint arcPaint; //画圆形的画笔
    private PaintFlagsDrawFilter drawFilter; //设置抗锯齿的工具
    private Paint iconPaint; //绘制指针图标的画笔
    /**
     * Half the smaller side minus 8, leaving room for the 8 pixel stroke.
     */
    private int radius; //圆的半径
    private int centerX; //圆心x坐标
    private int centerY;//圆心y坐标
    private Bitmap indicatorBitmap; //指针图标
    private SweepGradient sweepGradient; //圆弧的颜色
    private RectF arcBounds; //圆弧的矩形大小
    private ObjectAnimator progressAnimator; //动画

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initResources();
    }

    /**
     * 绘制旋转后的图片
     *
     * @param canvas    画布
     * @param iconPaint 画笔
     * @param bitmap    图片的bitmap对象
     * @param degrees   旋转角度
     * @param left      左
     * @param top       上
     */
    private void drawRotatedBitmap(Canvas canvas, Paint iconPaint, Bitmap bitmap, float degrees, float left, float top) {
        Matrix matrix = new Matrix();
        int pivotX = bitmap.getWidth() / 2;
        int pivotY = bitmap.getHeight() / 2;
        // Moves the bitmap centre to the origin, rotates there, then moves it so that, unrotated,
        // its top left would sit at (left, top); the bitmap thus turns about its own centre.
        matrix.postTranslate(-pivotX, -pivotY);
        matrix.postRotate(degrees);
        matrix.postTranslate(left + pivotX, top + pivotY);
        canvas.drawBitmap(bitmap, matrix, iconPaint);
    }

    /**
     * 初始化画笔和转换图片的工具
     */
    private void initResources() {
        this.arcPaint = new Paint();
        this.iconPaint = new Paint();
        // Adds flag bits 3, anti-alias and bitmap filtering, to every paint drawn on this canvas.
        this.drawFilter = new PaintFlagsDrawFilter(0, 3);
        Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.progress_indicator);
        // The resource has to be a bitmap drawable, or this cast throws.
        this.indicatorBitmap = ((BitmapDrawable)drawable).getBitmap();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.progressAnimator != null) {
            // Nulling the animator makes the next setProgressAnimator build a fresh one.
            this.progressAnimator.cancel();
            this.progressAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(this.drawFilter);
        // Needs max above min, set through setProgressMinMax. Example: range 0 to 100 and progress
        // 50 give 0.5 and a sweep of 140 degrees.
        float percentage = (this.progress - this.minValue) / (this.maxValue - this.minValue);
        float sweepAngle = 280.0F * percentage;
        this.arcPaint.setShader(this.sweepGradient);
        this.arcPaint.setStrokeWidth(0.0F);
        this.arcPaint.setStyle(Paint.Style.FILL);
        // The dot marks the arc's start at canvas angle 130 degrees, 40 degrees past straight
        // down; its radius of 4 is half the stroke, so it rounds that end.
        canvas.drawCircle(
                this.centerX - (float)this.radius * (float)Math.sin(40.0F / 180.0F * 3.1415927F),
                this.centerY + (float)this.radius * (float)Math.cos(40.0F / 180.0F * 3.1415927F),
                4.0F,
                this.arcPaint
        );
        this.arcPaint.setStrokeWidth(8.0F);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        // The arc runs clockwise from 130 degrees over the top to 50 degrees, leaving an 80 degree
        // gap centred at the bottom.
        canvas.drawArc(this.arcBounds, 130.0F, 280.0F, false, this.arcPaint);
        this.arcPaint.setStrokeWidth(0.0F);
        this.arcPaint.setStyle(Paint.Style.FILL);
        // Matching dot at the arc's end, canvas angle 50 degrees.
        canvas.drawCircle(
                this.centerX + (float)this.radius * (float)Math.sin(40.0F / 180.0F * 3.1415927F),
                this.centerY + (float)this.radius * (float)Math.cos(40.0F / 180.0F * 3.1415927F),
                4.0F,
                this.arcPaint
        );
        // The indicator angle counts clockwise from straight down: 40 degrees at the minimum, 320
        // at the maximum, 30 pixels inside the arc, minus half the bitmap size for its top left.
        // At 0.5 it reaches 180, the top centre.
        float pivotX = this.centerX
                - (float)(this.radius - 30) * (float)Math.sin((float)((40.0F + sweepAngle) / 180.0F * Math.PI))
                - (float)this.indicatorBitmap.getWidth() / 2.0F;
        float pivotY = this.centerY
                + (float)(this.radius - 30) * (float)Math.cos((float)((40.0F + sweepAngle) / 180.0F * Math.PI))
                - (float)this.indicatorBitmap.getHeight() / 2.0F;
        // The bitmap turns by the sweep angle, so at the minimum it keeps its drawn orientation.
        this.drawRotatedBitmap(canvas, this.iconPaint, this.indicatorBitmap, sweepAngle, pivotX, pivotY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only while a stored size is still 0; once both are set, later size changes keep
        // this geometry. Example: 400 by 300 gives radius 142 and centre (200, 150).
        if (this.viewWidth == 0 || this.viewHeight == 0) {
            this.viewWidth = w;
            this.viewHeight = h;
            this.radius = Math.min(this.viewWidth, this.viewHeight) / 2 - 8;
            this.centerX = this.viewWidth / 2;
            this.centerY = this.viewHeight / 2;
            this.arcBounds = new RectF();
            this.arcBounds.left = (float)(this.centerX - this.radius);
            this.arcBounds.top = (float)(this.centerY - this.radius);
            this.arcBounds.right = (float)(this.centerX + this.radius);
            this.arcBounds.bottom = (float)(this.centerY + this.radius);
            // Four colors at 0, 0.45, 0.6 and 0.7 of a turn; past 0.7 the last color holds.
            this.sweepGradient = new SweepGradient(
                    this.centerX,
                    this.centerY,
                    new int[]{-256, -16711936, -65536, -16776961},
                    new float[]{0.0F, 0.45F, 0.6F, 0.7F}
            );
            Matrix matrix = new Matrix();
            // Rotating by 120 degrees starts the gradient just before the arc's 130 degree start,
            // so its stops fall at 282, 336 and 372 degrees, the last one 12 degrees into the next
            // turn.
            matrix.setRotate(120.0F, (float)this.centerX, (float)this.centerY);
            this.sweepGradient.setLocalMatrix(matrix);
        }

    }

    /**
     * Kept under its name because the animator reaches it through the progress property.
     */
    @Keep
    public void setProgress(float progress) {
        this.progress = Math.min(Math.max(progress, this.minValue), this.maxValue);
        // postInvalidate lets the animator or any other thread ask for the redraw.
        this.postInvalidate();
    }

    public void setProgressAnimator(float progress) {
        if (this.progressAnimator == null) {
            // Each animation starts from minValue rather than the current progress and lasts 2
            // seconds.
            this.progressAnimator = ObjectAnimator.ofFloat(this, "progress", new float[]{this.minValue, progress});
            this.progressAnimator.setDuration(2000L);
        } else {
            // The running animation is cancelled before the animator is reused with new values.
            this.progressAnimator.cancel();
            this.progressAnimator.setFloatValues(new float[]{this.minValue, progress});
        }

        this.progressAnimator.start();
    }

    public void setProgressMinMax(float min, float max) {
        // Progress resets to min; no redraw is requested, so the change shows on the next draw.
        this.progress = min;
        this.minValue = min;
        this.maxValue = max;
    }
}
