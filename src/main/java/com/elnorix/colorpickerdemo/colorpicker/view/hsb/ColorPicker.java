/*
 * Draws a hue ring around a square that is rotated 45 degrees, and keeps an RGB copy and an HSV
 * copy of one selected color in step. A touch on the ring becomes an angle, which
 * updateHueFromAngle turns into a hue by interpolating HUE_COLORS. A touch in the square is
 * rotated back into square coordinates to give saturation and value. Linked bars and the public
 * setters change single components, and syncColor recomputes the other model from the one that
 * changed, invalidates the linked bars and this view, and notifies the change listener. onMeasure
 * sets the centre offset, ring radius and square bounds that drawing and touch hit-testing both
 * rely on. When a touch is lifted, the selection listener fires if the color differs from the last
 * one reported.
 */
package com.elnorix.colorpickerdemo.colorpicker.view.hsb;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.pritarel.core.R;

/**
 * A color picker with a hue ring and a rotated saturation/value square.
 */
public class ColorPicker extends View {
    /**
     * The order follows the clockwise sweep on screen, so hue falls as the angle grows; the first
     * and last entries are both red so the ring closes seamlessly. Seven entries give six equal
     * segments of 60 degrees.
     */
    private static final int[] HUE_COLORS = new int[] {Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};

    private Paint huePaint, strokePaint, squarePaint;

    private LinearGradient valueGradient;

    private RectF ringBounds = new RectF(); // view bounds for the hue ring
    private RectF squareBounds = new RectF(); // bounds for the saturation square

    private boolean draggingHandle = false, draggingSquare = false; // interaction in progress

    private int ringWidth; // thickness of ring
    /**
     * The styled radius, kept so onMeasure can compute a preferred size after ringRadius has been
     * overwritten with the fitted radius.
     */
    private int innerRadius; // initial ring radius, used for measuring
    private int ringRadius; // the ring radius
    private int handleRadius; // radius of the circle used to select the hue, in pixels
    private float centerOffset; // center to draw

    /**
     * Measured from the centre, with positive angles turning clockwise on screen; syncColor and
     * the setters derive it as minus the hue, in radians.
     */
    private float angle; // angle of the radius, in radians
    private int hueColor; // the color chosen on the ring, as a pure hue (S and V are maxxed out)
    private int selectedColor; // the color the user has selected
    /**
     * Captured on ACTION_DOWN so that a drag started off the handle's centre does not make the
     * handle jump to the finger.
     */
    private float dragOffsetX, dragOffsetY; // offset of touch point from center of hue handle

    // numbers
    private double halfSqrt2 = Math.sqrt(2) / 2;

    // floats for use in computations
    private float hue = 0f, saturation = 0f, value = 0f;
    /**
     * RGB copy of the selected color, each 0 to 255, kept in step with hue, saturation and value
     * by syncColor.
     */
    private int red = 0, green = 0, blue = 0;

    // previous sent colour
    private int lastNotifiedColor = -1;

    //last selected color
    private int lastSelectedColor;

    // bar to show the hue
    private HueBar hueBar = null;

    // bar to show the saturation
    private SaturationBar saturationBar = null;

    // save position of anchors
    private float[] handlePosition = new float[2];

    // controls whether to allow selection of hue in the hue ring
    private boolean ringTouchable = true;

    // bar to show the value
    private ValueBar valueBar = null;

    // bar to show the red
    private RedBar redBar = null;

    // bar to show the green
    private GreenBar greenBar = null;

    // bar to show the blue
    private BlueBar blueBar = null;

    /**
     * Callback to notify when the color changes.
     */
    private OnColorChangedListener onColorChangedListener;
    /**
     * Callback to notify when a color is selected (happens when the user releases the target).
     */
    private OnColorSelectedListener onColorSelectedListener;

    public ColorPicker(Context context) {
        super(context);
        init(null, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private int interpolate(int a, int b, float proportion) {
        // Linear blend rounded to the nearest integer. Example: 0 to 255 at proportion 0.5 gives 0
        // + round(127.5) = 128.
        return a + Math.round(proportion * (b-a));
    }

    private int updateHueFromAngle(float angle) {
        // Turns radians into a fraction of a full turn. atan2 gives -pi..pi, so negative fractions
        // are shifted up by one turn. Example: -pi/2 becomes -0.25, then 0.75.
        float unit = (float)(angle / (2 * Math.PI));
        if(unit<0) {
            unit += 1.0f;
        }

        int color;
        // Guard cases: exactly 0 is red, and anything above a full turn falls back to white.
        if(unit<=0) {
            color = HUE_COLORS[0];
        }
        else if(unit>1) {
            color = Color.WHITE;
        }
        // map unit to discrete colors
        else {
            // Picks the segment and the position within it. Example: 0.75 * 6 = 4.5 gives segment
            // 4, GREEN to YELLOW at 0.5, which is red 128, green 255, blue 0.
            float p = unit * (HUE_COLORS.length - 1);

            int i = (int) p;
            p -= i;

            // calculate new colour
            int c0 = HUE_COLORS[i];
            if (i < (HUE_COLORS.length-1)) {
                int c1 = HUE_COLORS[i+1];

                int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
                int r = interpolate(Color.red(c0), Color.red(c1), p);
                int g = interpolate(Color.green(c0), Color.green(c1), p);
                int b = interpolate(Color.blue(c0), Color.blue(c1), p);

                color = Color.argb(a, r, g, b);
            }
            // past the last colour
            else {
                // Reached only when the fraction is exactly 1, which lands on the last entry.
                color = Color.WHITE;
            }
        }

        float[] hsvCol = new float[3];
        Color.colorToHSV(color, hsvCol);
        // Only the hue of the interpolated color is kept; saturation and value stay as they were,
        // and syncColor(2) rebuilds the selected color from all three.
        hue = hsvCol[0];

        // update the pure hue colour
        hueColor = Color.HSVToColor(new float[] {hue, 1, 1});

        syncColor(2);

        return color;
    }

    private float[] handlePointFromAngle(float angle) {
        float[] xy = new float[2];

        // The handle sits 10 px outside ringRadius, in coordinates relative to the centre, because
        // onDraw translates the canvas to the centre first.
        xy[0] = (float) ((ringRadius+10) * Math.cos(angle));
        xy[1] = (float) ((ringRadius+10) * Math.sin(angle));

        return xy;
    }

    private void drawSquareMarker(Canvas canvas) {
        if (saturation < 0.0f || saturation > 1.0f ||
                value < 0.0f || value > 1.0f) {
            // invalid, don't use this marker
            return;
        }

        // create the point
        handlePosition[0] = squareBounds.left + (squareBounds.width() * saturation);
        // Saturation runs left to right across the square, and value runs from 1 at the top to 0
        // at the bottom. The canvas is still rotated by drawSquare, so the marker lands in the
        // rotated square.
        handlePosition[1] = squareBounds.top + (squareBounds.height() * (1.0f - value));

        // draw stroke around inner primary color to make the target more visible
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(8);
        // The white ring, black outer ring and filled centre are drawn in that order so each
        // covers the one before.
        canvas.drawCircle(handlePosition[0], handlePosition[1], handleRadius, strokePaint);

        // outer stroke in black
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4);
        canvas.drawCircle(handlePosition[0], handlePosition[1], handleRadius + 4, strokePaint);

        // primary color as center circle
        strokePaint.setColor(selectedColor);
        strokePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(handlePosition[0], handlePosition[1], handleRadius, strokePaint);
    }

    private void drawSquare(Canvas canvas) {
        // draw the rectangle
        canvas.rotate(45);
        // Built on the first draw from the square's top and bottom at that moment and reused
        // afterwards; only the hue gradient is rebuilt on each draw.
        if (valueGradient == null) {
            valueGradient = new LinearGradient(0, squareBounds.top, 0, squareBounds.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        }
        // White at the left edge to the pure hue at the right edge; this horizontal gradient gives
        // the saturation axis.
        LinearGradient saturationGradient = new LinearGradient(squareBounds.left, 0, squareBounds.right, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP);
        // Multiplying the vertical white-to-black gradient by the horizontal one gives white at
        // top-left, the pure hue at top-right and black along the bottom.
        ComposeShader shader = new ComposeShader(valueGradient, saturationGradient, PorterDuff.Mode.MULTIPLY);
        squarePaint.setShader(shader);
        canvas.drawRect(squareBounds, squarePaint);
    }

    private void drawHueMarker(Canvas canvas) {
        float[] handlePoint = handlePointFromAngle(angle);

        // draw stroke around inner primary color to make the target more visible
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(8);
        canvas.drawCircle(handlePoint[0], handlePoint[1], handleRadius, strokePaint);

        // outer stroke in black
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4);
        canvas.drawCircle(handlePoint[0], handlePoint[1], handleRadius + 4, strokePaint);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.color_picker, defStyle, 0);
        Resources b=getContext().getResources();

        ringWidth = a.getDimensionPixelSize(R.styleable.color_picker_ring_width, b.getDimensionPixelSize(R.dimen.default_ring_width));
        ringRadius = a.getDimensionPixelSize(R.styleable.color_picker_ring_radius, b.getDimensionPixelSize(R.dimen.default_ring_radius));
        handleRadius = a.getDimensionPixelSize(R.styleable.color_picker_handle_radius, b.getDimensionPixelSize(R.dimen.default_picker_handle_radius));
        innerRadius = ringRadius;

        a.recycle();

        // hue circle
        huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centred at the origin because onDraw translates the canvas to the view centre before
        // drawing the ring.
        SweepGradient shader = new SweepGradient(0, 0, HUE_COLORS, null);
        huePaint.setShader(shader);
        huePaint.setStyle(Paint.Style.STROKE);
        huePaint.setStrokeWidth(ringWidth);

        // stroke
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // square
        squarePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // must initialize the square shader
        updateHueFromAngle(angle);

        // software rendering
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /** invalidate bars */
    private void invalidateBars() {
        if (hueBar != null) {
            hueBar.invalidate();
        }
        if (saturationBar != null) {
            saturationBar.invalidate();
        }
        if (valueBar != null) {
            valueBar.invalidate();
        }
    }

    /** invalidate rgb bars */
    private void invalidateRgbBars() {
        if (redBar != null) {
            redBar.invalidate();
        }
        if (greenBar != null) {
            greenBar.invalidate();
        }
        if (blueBar != null) {
            blueBar.invalidate();
        }
    }

    /**
     * keep the color of the view synchronized with the current color
     * mode == 1, rgb, mode == 2, hsv
     * @param mode 1 or 2
     */
    private void syncColor(int mode) {
        // rgb changed
        if (mode == 1) {
            // RGB is the source: the HSV values and the ring angle are derived from it. Only this
            // view and the HSV bars are invalidated here, not the RGB bars.
            selectedColor = Color.rgb(red, green, blue);
            float[] col = new float[3];
            Color.colorToHSV(selectedColor, col);

            hue = col[0];
            saturation = col[1];
            value = col[2];

            hueColor = Color.HSVToColor(new float[] {hue, 1, 1});

            // Example: hue 300 gives an angle of -300 degrees, which is +60 degrees, or 1/6 of a
            // turn; updateHueFromAngle maps that to HUE_COLORS[1], magenta.
            float degrees = -hue;
            angle = (float)Math.toRadians(degrees);

            // sync bars
            invalidateBars();
            invalidate();
        }

        // hsv changed
        else if (mode == 2) {
            // HSV is the source: the RGB values are derived from it, and both groups of bars are
            // redrawn.
            selectedColor = Color.HSVToColor(new float[] {hue, saturation, value});
            red = Color.red(selectedColor);
            green = Color.green(selectedColor);
            blue = Color.blue(selectedColor);

            // sync bars
            invalidateBars();
            invalidateRgbBars();
            invalidate();
        }

        // Fires for every call, whatever the mode, including repeated calls with the same color.
        if(onColorChangedListener!=null) {
            onColorChangedListener.onColorChanged(selectedColor);
            lastNotifiedColor = selectedColor;
        }
    }

    /**
     * Callback to notify when the color changes.
     */
    public static interface OnColorChangedListener {
        /** Called whenever the current color changes */
        void onColorChanged(int color);
    }

    /**
     * Callback to notify when a color is selected (happens when the user releases the target).
     */
    public static interface OnColorSelectedListener {
        /** Called when a touch ends with a color different from the last selected one */
        void onColorSelected(int color);
    }

    public void setHueBar(HueBar hueBar) {
        this.hueBar = hueBar;
        // Links both ways, so the bar can read and set this picker's values.
        hueBar.setColorPicker(ColorPicker.this);
    }

    public void setSaturationBar(SaturationBar saturationBar) {
        this.saturationBar = saturationBar;
        saturationBar.setColorPicker(ColorPicker.this);
    }

    public void setValueBar(ValueBar valueBar) {
        this.valueBar = valueBar;
        valueBar.setColorPicker(ColorPicker.this);
    }

    public int getBValue() {
        return blue;
    }

    public int getGValue() {
        return green;
    }

    public float getHValue() {
        return hue;
    }

    public OnColorChangedListener getOnColorChangedListener() {
        return onColorChangedListener;
    }

    public OnColorSelectedListener getOnColorSelectedListener() {
        return onColorSelectedListener;
    }

    public int getRValue() {
        return red;
    }

    public float getSValue() {
        return saturation;
    }

    public float getVValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Everything after this draws around the centre; drawSquare then rotates the canvas
        // without restoring it, so the hue marker must be drawn before the square.
        canvas.translate(centerOffset, centerOffset);

        // draw the hue ring
        canvas.drawOval(ringBounds, huePaint);

        drawHueMarker(canvas);
        drawSquare(canvas);
        drawSquareMarker(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size is the styled ring diameter plus its stroke; the result is forced square
        // using the smaller allowed side.
        int length = (innerRadius+ringWidth)*2;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthAllowed = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightAllowed = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        if(widthMode != MeasureSpec.EXACTLY) {
            if(widthMode==MeasureSpec.AT_MOST) {
                width = Math.min(length, widthAllowed);
            }
            else {
                width = length;
            }
        }
        else {
            width = widthAllowed;
        }
        int height;
        if(heightMode != MeasureSpec.EXACTLY) {
            if(heightMode==MeasureSpec.AT_MOST) {
                height = Math.min(length, heightAllowed);
            }
            else {
                height = length;
            }
        }
        else {
            height = heightAllowed;
        }
        length = Math.min(width, height);

        setMeasuredDimension(length, length);

        centerOffset = length * 0.5f;
        // The ring is pulled in by half its stroke so the whole stroke fits inside the view.
        // Example: size 400 and ringWidth 40 give ringRadius 180, with the stroke covering 160 to
        // 200.
        ringRadius = (length/2) - (ringWidth/2);
        ringBounds.set(-ringRadius, -ringRadius, ringRadius, ringRadius);

        // radius is the free space inside the ring minus the handle and its outline. Subtracting
        // radius * (1 - sqrt(2)/2) from each side gives a square of half-width radius / sqrt(2),
        // whose corners touch that circle. Example: radius 136 gives bounds of about -96.2 to
        // 96.2.
        float radius = ringRadius - (ringWidth*0.5f) - handleRadius - 4f;
        double side = radius * ( 1 - (Math.sqrt(2)/2) );
        float translate = (float)side;
        squareBounds.set(-radius+translate, -radius+translate, radius-translate, radius-translate);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable p = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parent", p);
        // Only the angle is saved; restoring recomputes the hue from it, keeps the current
        // saturation and value, and notifies the change listener.
        bundle.putFloat("angle", this.angle);

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle savedState = (Bundle) state;
        Parcelable superState = savedState.getParcelable("parent");
        super.onRestoreInstanceState(superState);

        angle = savedState.getFloat("angle");
        updateHueFromAngle(angle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        // Touch coordinates are made relative to the centre so they match the translated drawing
        // coordinates.
        float x = event.getX() - centerOffset;
        float y = event.getY() - centerOffset;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A press within handleRadius of the ring's centre line starts a hue drag; presses
                // in the square start a saturation and value drag; any other press is refused and
                // given back to the parent.
                double thetaSqrd = (x*x) + (y*y);

                // in the hue ring
                if (Math.sqrt(thetaSqrd) <= ringRadius + handleRadius && Math.sqrt(thetaSqrd) >= ringRadius - handleRadius && ringTouchable) {
                    draggingHandle = true;

                    // position of the hue handle at the current angle
                    float[] huePointer = handlePointFromAngle(angle);

                    // touched inside of the handle circle
                    if (x >= huePointer[0]-handleRadius && x <= huePointer[0]+handleRadius) {
                        if(y >= huePointer[1]-handleRadius && y <= huePointer[1]+handleRadius) {
                            // Recorded only when the press lands in the handle's bounding box.
                            dragOffsetX = x - huePointer[0];
                            dragOffsetY = y - huePointer[1];
                        }
                    }

                    invalidate();
                }

                // in the inner square
                else if (x-y >= squareBounds.left-squareBounds.top - (halfSqrt2*squareBounds.width()) - handleRadius &&
                        x-y <= squareBounds.left-squareBounds.top + (halfSqrt2*squareBounds.width()) + handleRadius &&
                        x+y >= -squareBounds.right-squareBounds.top - (halfSqrt2*squareBounds.width()) - handleRadius &&
                        x+y <= squareBounds.right+squareBounds.top + (halfSqrt2*squareBounds.width()) + handleRadius) {
                    // The square test uses the diagonal sums x - y and x + y, which are the axes
                    // of the 45 degree rotated square, widened by handleRadius.
                    draggingSquare = true;

                    invalidate();
                }
                else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                // update color choices given the angle specified by the touch input
                if (draggingHandle) {
                    // The touch is shifted by the offset recorded on ACTION_DOWN, so the handle
                    // keeps its position relative to the finger.
                    angle = (float)Math.atan2(y-dragOffsetY, x-dragOffsetX);
                    updateHueFromAngle(angle);
                }

                // update saturation + value while inside the inner square
                else if (draggingSquare &&
                        x-y >= squareBounds.left-squareBounds.top - (halfSqrt2*squareBounds.width()) - handleRadius &&
                        x-y <= squareBounds.left-squareBounds.top + (halfSqrt2*squareBounds.width()) + handleRadius &&
                        x+y >= -squareBounds.right-squareBounds.top - (halfSqrt2*squareBounds.width()) - handleRadius &&
                        x+y <= squareBounds.right+squareBounds.top + (halfSqrt2*squareBounds.width()) + handleRadius) {
                    // Rotates the touch back by 45 degrees: (x + y) * sqrt(2)/2 is the unrotated
                    // horizontal coordinate, which becomes a fraction of the width from the left
                    // edge. value does the same with (y - x) and is inverted because value falls
                    // downward. Example: the centre gives 0.5 and 0.5.
                    saturation = (float)( (halfSqrt2*(x+y+squareBounds.right+squareBounds.top) + squareBounds.width()*0.5f) /
                            squareBounds.width() );
                    value = 1 - (float)( (halfSqrt2*(y-x+squareBounds.left-squareBounds.top) + squareBounds.width()*0.5f) /
                            squareBounds.width() );

                    // The hit test allows a handleRadius margin, so results can fall slightly
                    // outside 0..1 and are clamped.
                    if (saturation > 1) {
                        saturation = 1;
                    }
                    if (saturation < 0) {
                        saturation = 0;
                    }
                    if (value > 1) {
                        value = 1;
                    }
                    if (value < 0) {
                        value = 0;
                    }

                    syncColor(2);
                }
                else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }

            }
            break;

            case MotionEvent.ACTION_UP: {
                draggingHandle = draggingSquare = false;

                // lastSelectedColor starts at 0, which no opaque color equals, so the first opaque
                // selection always fires.
                if(onColorSelectedListener!=null && selectedColor!=lastSelectedColor) {
                    onColorSelectedListener.onColorSelected(selectedColor);
                    lastSelectedColor = selectedColor;
                }

                invalidate();
            }
            break;

            case MotionEvent.ACTION_CANCEL: {
                // Notifies in the same way as ACTION_UP; the drag flags are cleared only in
                // ACTION_UP.
                if(onColorSelectedListener!=null && selectedColor!=lastSelectedColor) {
                    onColorSelectedListener.onColorSelected(selectedColor);
                    lastSelectedColor = selectedColor;
                }

            }

        }

        return true;
    }

    public void setOnColorChangedListener(OnColorChangedListener l) {
        this.onColorChangedListener = l;
    }

    /**
     * Sets a listener for color selection.
     */
    public void setOnColorSelectedListener(OnColorSelectedListener l) {
        this.onColorSelectedListener = l;
    }

    public void setmBValue(int blue) {
        // The RGB setters store the value unchecked and call syncColor(1) to derive HSV and
        // redraw.
        this.blue = blue;

        syncColor(1);
    }

    public void setmGValue(int green) {
        this.green = green;

        syncColor(1);
    }

    public void setmHValue(float hue) {
        this.hue = hue;

        float degrees = -hue;
        angle = (float)Math.toRadians(degrees);

        // The hue is set directly and the angle and pure hue are derived here, because
        // syncColor(2) recomputes only the RGB values.
        hueColor = Color.HSVToColor(new float[] {this.hue, 1, 1});

        syncColor(2);
    }

    public void setmRValue(int red) {
        this.red = red;

        syncColor(1);
    }

    public void setmSValue(float saturation) {
        this.saturation = saturation;

        syncColor(2);
    }

    /**
     * set colour of center circle
     * @param color the new color
     */
    public void setmShowNewColor(int color) {
        // The given color is stored as it is, alpha included, and every other field is derived
        // from it directly rather than through syncColor.
        selectedColor = color;

        float[] col = new float[3];
        Color.colorToHSV(color, col);
        hue = col[0];
        saturation = col[1];
        value = col[2];

        // Color.red, Color.green and Color.blue read only their channels, so alpha does not reach
        // the RGB fields.
        red = Color.red(selectedColor);
        green = Color.green(selectedColor);
        blue = Color.blue(selectedColor);

        float degrees = -hue;
        angle = (float)Math.toRadians(degrees);

        hueColor = Color.HSVToColor(new float[] {this.hue, 1, 1});

        invalidateBars();
        invalidateRgbBars();
        invalidate();

        if(onColorChangedListener!=null) {
            onColorChangedListener.onColorChanged(selectedColor);
            lastNotifiedColor = selectedColor;
        }
    }

    public void setmVValue(float value) {
        this.value = value;

        syncColor(2);
    }
}
