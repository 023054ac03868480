/*
 * Draws a gauge: a 280-degree gradient arc with a dot on each side of its bottom gap, and a
 * pointer bitmap that moves along the inside of the arc and turns with it as progress goes from
 * min to max. onSizeChanged fixes the center, radius, arc bounds and rotated sweep gradient on the
 * first sizing. onDraw maps progress to a sweep angle, then places and rotates the pointer.
 * setProgressMinMax sets the range, setProgress clamps into it, and setProgressAnimator animates
 * from min to a target through the progress property.
 */
package com.pritarel.shneutral.view;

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
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class ProgressBarView extends View {
    private static final String TAG = ProgressBarView.class.getSimpleName();
    private float progress;
    private float max;
    private float min;

    private ObjectAnimator animator;
    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;
    private int radius;
    private SweepGradient gradient;
    private final Context context;
    private Paint progressPaint;
    private Bitmap pointerBitmap;
    private Paint bitmapPaint;
    private PaintFlagsDrawFilter drawFilter;
    private RectF arcBounds;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint();
        bitmapPaint = new Paint();
        //允许抗锯齿和位图过滤
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The drawable behind this resource must be a BitmapDrawable, or the cast throws.
        pointerBitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, 2131689616)).getBitmap();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling and dropping the animator on detach stops it from updating a detached view;
        // the next setProgressAnimator builds a new one.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: min 0, max 100 and progress 25 give 0.25 of the 280-degree arc, which is 70
        // degrees. min and max both start at 0, so setProgressMinMax must set different values
        // before a draw.
        super.onDraw(canvas);

        //设置画布过滤器，允许抗锯齿和位图过滤
        canvas.setDrawFilter(drawFilter);

        //需要绘制的弧度百分比
        float sweepAnglePercent = (progress - min) / (max - min);
        //需要绘制的弧度
        float sweepAngle = 280 * sweepAnglePercent;

        //绘制与进度无关的部分
        //大圆外层小圆点
        progressPaint.setShader(gradient);
        // The end dots and the arc share one gradient shader; the dots are filled with stroke 0,
        // and the arc is an 8 px stroke.
        progressPaint.setStrokeWidth(0);
        progressPaint.setStyle(Paint.Style.FILL); //画笔设置成实心
        //角度130
        canvas.drawCircle(centerX - radius * (float) Math.sin(0.6981317f), centerY + radius * (float) Math.cos(0.6981317f), 4f, progressPaint);
        progressPaint.setStrokeWidth(8);
        // The arc starts at 130 degrees, 40 past straight down going clockwise, and sweeps 280
        // degrees, leaving an 80-degree gap centered at the bottom.
        progressPaint.setStyle(Paint.Style.STROKE); //画笔设置成空心
        //绘制弧形
        canvas.drawArc(arcBounds, 130, 280, false, progressPaint);

        // The two dots share a y below the center and mirror each other in x, so they sit
        // symmetrically on either side of the bottom gap.
        progressPaint.setStrokeWidth(0);
        progressPaint.setStyle(Paint.Style.FILL);
        //角度50
        canvas.drawCircle(centerX + radius * (float) Math.sin(0.6981317f), centerY + radius * (float) Math.cos(0.6981317f), 4f, progressPaint);


        //绘制与进度相关的部分
        //指针
        float pointerSweepAngle = (float) ((sweepAngle + 40) / 180f * Math.PI);
        // The pointer angle is measured from straight down, turning clockwise (x = center − R·sin,
        // y = center + R·cos). Adding 40 degrees puts progress 0 at the arc's start and the full
        // 280 at 320, 40 degrees past down on the other side. R is radius − 30, inside the arc,
        // and half the bitmap size is subtracted so the bitmap's center lands on that point.
        float pointerX = centerX - (radius - 30) * (float) Math.sin(pointerSweepAngle) - pointerBitmap.getWidth() / 2f;
        float pointerY = centerY + (radius - 30) * (float) Math.cos(pointerSweepAngle) - pointerBitmap.getHeight() / 2f;
        // The bitmap turns by the same sweep angle, so it keeps the same orientation relative to
        // the arc as it moves.
        drawRotatedBitmap(canvas, bitmapPaint, pointerBitmap, sweepAngle, pointerX, pointerY);
    }

    /**
     * 将Bitmap绕自身中心顺时针旋转degrees角度后绘制在(pivotX, pivotY)处
     */
    private void drawRotatedBitmap(Canvas canvas, Paint paint, Bitmap bitmap, float degrees, float pivotX, float pivotY) {
        // 创建新的图片矩阵
        Matrix matrix = new Matrix();
        int px = bitmap.getWidth() / 2;
        int py = bitmap.getHeight() / 2;
        // The bitmap's center is moved to the origin, rotated there, then moved to (pivotX + half
        // width, pivotY + half height); pivotX and pivotY are therefore the top-left of the
        // unrotated bitmap.
        matrix.postTranslate(-px, -py);
        matrix.postRotate(degrees);
        matrix.postTranslate(pivotX + px, pivotY + py);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry is set up only while a stored dimension is still 0, that is on the first size
        // change; later size changes keep the first center, radius and gradient.
        if (viewWidth == 0 || viewHeight == 0) {
            this.viewWidth = w;
            this.viewHeight = h;
            //半径
            radius = Math.min(w, h) / 2 - 8;
            //圆心
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;
            //弧形绘制需要的宽高
            arcBounds = new RectF();
            // Arc bounds are the square of side 2 × radius around the center. Example: 400 × 300
            // gives radius 142 and center (200, 150); the 8 px margin keeps the 8 px stroke and 4
            // px dots inside the view.
            arcBounds.left = centerX - radius;
            arcBounds.top = centerY - radius;
            arcBounds.right = centerX + radius;
            arcBounds.bottom = centerY + radius;

            //梯度渲染
            gradient = new SweepGradient(centerX, centerY, new int[]
                    {
                            0xFFFFFF00,
                            0xFF00FF00,
                            0xFFFF0000,
                            0xFF0000FF,
                    },
                    new float[]{
                            0f,
                            0.45f,
                            0.6f,
                            0.7f,
                    }
            );
            Matrix matrix = new Matrix();
            // A sweep gradient begins at 0 degrees, pointing right; rotating it 120 degrees about
            // the center starts its colors just before the arc's 130-degree start.
            matrix.setRotate(120, centerX, centerY);
            gradient.setLocalMatrix(matrix);
        }
    }

    @Keep
    public void setProgress(float progress) {
        // Clamps into [min, max]. postInvalidate may be called from any thread.
        this.progress = Math.min(Math.max(progress, min), max);
        postInvalidate();
    }

    //使用属性动画实现进度动画更新效果
    public void setProgressAnimator(float progress) {
        // The first call creates an animator on the progress property; later calls cancel any
        // running animation and reuse the animator. Each run starts from min, not from the current
        // progress, and lasts 2 seconds: with a range of 0 to 100 and a target of 60, progress
        // climbs from 0 to 60 over 2 s.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "progress", min, progress);
            animator.setDuration(2000); //2s走完全程
        } else {
            animator.cancel();
            animator.setFloatValues(min, progress);
        }
        animator.start();
    }

    public void setProgressMinMax(float min, float max) {
        // Resets progress to min without redrawing, so the change shows at the next draw or
        // setProgress.
        this.progress = min;
        this.min = min;
        this.max = max;
    }
}
