/*
 * An image view that works as a round picker: a gesture that starts on the ring between the inner
 * fraction and the outer radius sets the angle, moves an orange marker there, and passes the
 * colour from colorAt and the angle to the listener. onDraw and onTouchEvent share the angle
 * field, and both use radius() around the view centre, so touch and drawing use the same geometry.
 * Without a drawable, onDraw paints a sweep-gradient ring, and colorAt recomputes the same
 * dark-to-white blend from the angle.
 */
package com.elnorix.colorpickerdemo.colorpicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round dial: touching the ring (outside the inner circle) reports the colour under the finger
 * and the angle, 0 to 360 clockwise from the top. With an image set, the colour is the image's
 * pixel; without one the view draws a dark-to-white ring and reports its colour.
 */
public class MyColorPickerImageView extends AppCompatImageView {

    /** Told the colour and the angle of a touch on the ring. */
    public interface OnTouchPixListener {
        void onTouchPix(int color, float angle);
    }

    /**
     * The stroke width and shader of this paint are set again on every draw of the fallback ring,
     * because both depend on the current size.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The default 0.5 gives a dead centre of half the radius.
     */
    private float innerCircle = 0.5f;
    /**
     * Degrees from the last touch, 0..360. It starts at 0, so the marker first sits at the top.
     */
    private float angle;
    private OnTouchPixListener onTouchPixListener;

    public MyColorPickerImageView(Context context) {
        this(context, null);
    }

    public MyColorPickerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyColorPickerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4);
        markerPaint.setColor(Color.parseColor("#FF9800"));
    }

    /** The inner circle where touches do not count, as a fraction (0..1) of the radius. */
    public void setInnerCircle(float innerCircle) {
        // The 0.95 cap keeps the ring at least a twentieth of the radius wide, so a value of 1.2
        // becomes 0.95. The view redraws because onDraw uses this fraction.
        this.innerCircle = Math.max(0f, Math.min(0.95f, innerCircle));
        invalidate();
    }

    public void setOnTouchPixListener(OnTouchPixListener listener) {
        this.onTouchPixListener = listener;
    }

    private float radius() {
        // Using the smaller side keeps the circle inside a view that is not square; for example,
        // 400 by 300 gives 150.
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = radius();
        float inner = outer * innerCircle;
        // A stroke of width outer minus inner, drawn on the circle of radius mid, fills exactly
        // the band. For example, outer 150 and fraction 0.5 give inner 75, mid 112.5 and width 75.
        float mid = (outer + inner) / 2f;
        float width = outer - inner;
        if (getDrawable() == null && width > 0) {
            ringPaint.setStrokeWidth(width);
            // The gradient's centre depends on the view size, so it is built on each draw.
            SweepGradient gradient = new SweepGradient(cx, cy, new int[]{Color.DKGRAY, Color.WHITE}, null);
            android.graphics.Matrix m = new android.graphics.Matrix();
            m.setRotate(-90, cx, cy); // start at the top
            gradient.setLocalMatrix(m);
            ringPaint.setShader(gradient);
            canvas.drawCircle(cx, cy, mid, ringPaint);
        }
        // Subtracting 90 turns the top-based clockwise angle into canvas trigonometry, where 0
        // points right and y grows downward. For example, angle 90 gives 0 radians, which puts the
        // marker right of the centre.
        double rad = Math.toRadians(angle - 90);
        // The marker radius is a quarter of the ring width, but never less than 6 px.
        canvas.drawCircle(cx + (float) (mid * Math.cos(rad)), cy + (float) (mid * Math.sin(rad)),
                Math.max(6f, width / 4f), markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - getWidth() / 2f;
        float y = event.getY() - getHeight() / 2f;
        double distance = Math.sqrt(x * x + y * y);
        // Only the first DOWN is tested against the ring. Returning false there drops the whole
        // gesture, but later MOVE events that leave the ring still update the angle.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && (distance < radius() * innerCircle || distance > radius())) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            // 0 at the top, growing clockwise.
            float degrees = (float) Math.toDegrees(Math.atan2(x, -y));
            // atan2(x, -y) is 90 for a touch right of centre and -90 for one to the left, and the
            // left case becomes 270.
            angle = degrees < 0 ? degrees + 360f : degrees;
            invalidate();
            if (onTouchPixListener != null) {
                onTouchPixListener.onTouchPix(colorAt(event.getX(), event.getY()), angle);
            }
        }
        // UP and other actions are consumed without any change.
        return true;
    }

    private int colorAt(float x, float y) {
        Drawable drawable = getDrawable();
        // Only a bitmap drawable gives pixel colours; any other drawable falls through to the
        // gradient formula.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            float[] point = new float[]{x, y};
            android.graphics.Matrix inverse = new android.graphics.Matrix();
            // The padding is removed first and the inverted image matrix is applied after, which
            // maps the touch back into the drawable's coordinates.
            getImageMatrix().invert(inverse);
            point[0] -= getPaddingLeft();
            point[1] -= getPaddingTop();
            inverse.mapPoints(point);
            // Clamping to the bitmap edges makes a touch outside the drawn image read the nearest
            // edge pixel.
            int px = Math.max(0, Math.min(bitmap.getWidth() - 1, (int) point[0]));
            int py = Math.max(0, Math.min(bitmap.getHeight() - 1, (int) point[1]));
            return bitmap.getPixel(px, py);
        }
        // Each channel runs in a straight line from dark grey to 255. For example, at angle 180 t
        // is 0.5, so red is 68 + 187 × 0.5, rounded to 162.
        float t = angle / 360f;
        int from = Color.DKGRAY;
        return Color.rgb(Math.round(Color.red(from) + (255 - Color.red(from)) * t),
                Math.round(Color.green(from) + (255 - Color.green(from)) * t),
                Math.round(Color.blue(from) + (255 - Color.blue(from)) * t));
    }
}
