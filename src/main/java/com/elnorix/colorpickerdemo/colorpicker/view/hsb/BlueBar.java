/*
 * Draws a horizontal or vertical bar with a black-to-blue gradient and a white circular handle,
 * and lets the user drag the handle to set the blue component, 0 to 255, of a linked ColorPicker.
 * A touch position is clamped to the bar, scaled by unitScale to a fraction and multiplied by 255
 * before it is pushed into the picker, which recomputes its color and redraws. On each draw the
 * handle position is read back from the picker's blue value, so the picker's state, not the touch,
 * decides where the handle ends up. Sizes come from styled attributes with dimension-resource
 * fallbacks; onMeasure and onSizeChanged then replace barLength and the scale factors with the
 * real size.
 */
package com.elnorix.colorpickerdemo.colorpicker.view.hsb;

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
 * A bar to specify the blue component (0 - 255) of the color of a {@link ColorPicker}.
 */
public class BlueBar extends View {
    /**
     * color picker to change
     */
    private ColorPicker colorPicker = null;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // attributes
    //////////////////////////////////////////////////////////////////////////////////////////////////

    private Paint barPaint;
    /**
     * White fill for the handle circle, drawn over the bar.
     */
    private Paint handlePaint;
    /**
     * Filled by onSizeChanged as a rectangle barThickness wide, centred on the line at distance
     * padding from the top (horizontal) or left (vertical) edge.
     */
    private RectF barBounds = new RectF(); // view bounds for bar

    private Shader gradientShader;

    /**
     * Values in pixels, read from styled attributes in init.
     */
    private int barThickness; // how thick the bar is
    private int barLength; // how long the bar is
    private int handleRadius; // radius of the color target
    private int padding; // padding around the control
    /**
     * Styled bar length kept apart from barLength, because onMeasure and onSizeChanged overwrite
     * barLength with the laid-out length.
     */
    private int defaultLength; // default bar length
    private boolean horizontal; // orientation of bar

    /** distance from 0 along bar length, representing value location, in pixels */
    private int handlePosition;

    /**
     * Reciprocal of barLength, so a pixel offset along the bar times unitScale gives a fraction
     * from 0 to 1.
     */
    private float unitScale; // units per pixel
    private float floatLength; // the bar length, as a float

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP; ACTION_MOVE events are ignored while it is
     * false.
     */
    private boolean dragging; // updating value on drag

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // construction
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public BlueBar(Context context) {
        super(context);
        init(null, 0);
    }

    public BlueBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BlueBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // utility
    //////////////////////////////////////////////////////////////////////////////////////////////////

    private void setValueFromPosition(int position) {
        // Converts a view coordinate to an offset from the bar's start and clamps it to
        // 0..barLength, so touches beyond either end give 0 or 255.
        position -= padding;
        if(position<0) {
            position = 0;
        }
        else if(position>barLength) {
            position = barLength;
        }
        if(colorPicker!=null) {
            // Example: barLength 200 and an offset of 100 give 100 * 0.005 * 255 = 127.5, which
            // intValue truncates to 127.
            colorPicker.setmBValue(new Float(position * unitScale * 255).intValue());
            // Redraws the picker; the picker's setter also invalidates its own hue, saturation and
            // value bars.
            colorPicker.invalidate();
        }
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.color_bar, defStyle, 0);
        Resources b = getContext().getResources();

        // Each attribute falls back to a dimension resource when the layout leaves it out.
        barThickness = a.getDimensionPixelSize(R.styleable.color_bar_bar_thickness, b.getDimensionPixelSize(R.dimen.default_bar_thickness));
        barLength = a.getDimensionPixelSize(R.styleable.color_bar_bar_length, b.getDimensionPixelSize(R.dimen.default_bar_length));
        defaultLength = barLength;
        handleRadius = a.getDimensionPixelSize(R.styleable.color_bar_bar_handle_radius, b.getDimensionPixelSize(R.dimen.default_bar_handle_radius));
        padding = a.getDimensionPixelSize(R.styleable.color_bar_bar_padding, b.getDimensionPixelSize(R.dimen.default_bar_padding));
        horizontal = a.getBoolean(R.styleable.color_bar_bar_horizontal, true);

        // The TypedArray must be recycled only after all its values have been read.
        a.recycle();

        // paint for the value bar
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // default handle position at end of bar
        handlePosition = padding + barLength;

        // paint for the target
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(Color.WHITE);

        // store scale factors
        unitScale = 1.0f/barLength;
        // Both factors depend on barLength and are recomputed in onSizeChanged once the real
        // length is known.
        floatLength = (1.0f) * barLength;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // view overrides
    //////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onDraw(Canvas canvas) {
        // update the handle position
        if(colorPicker!=null) {
            // Maps the picker's blue value back to pixels, rounding to the nearest pixel. Example:
            // blue 127 on a 200 px bar gives round(200 * 127 / 255) = round(99.6) = 100, plus
            // padding.
            handlePosition = Math.round(floatLength * colorPicker.getBValue()/255) + padding;
        }

        // handle position and end of the gradient area
        int x0, y0, x1, y1;

        // The handle is centred on the bar's middle line at distance padding from the edge, which
        // is why barBounds is built around that same line.
        if (horizontal) {
            // handle
            x0 = handlePosition;
            y0 = padding;

            // gradient area
            x1 = padding + barLength;
            y1 = barThickness;
        }

      // vertical
        else {
            // handle
            x0 = padding;
            y0 = handlePosition;

            // gradient area
            x1 = barThickness;
            y1 = padding + barLength;
        }

        if(colorPicker!=null) {
            // these values are read but not used for the gradient
            colorPicker.getHValue();
            colorPicker.getSValue();
            Color.HSVToColor(new float[]{0f, 0f, 0f});
            Color.HSVToColor(new float[] {0.6667f, 1f, 1f});

            // color goes from black -> blue
            gradientShader = new LinearGradient(padding, padding, horizontal ? x1 : padding, horizontal ? padding : y1, new int[] {Color.BLACK, Color.BLUE}, null,
                    Shader.TileMode.CLAMP);
            // The gradient is rebuilt on each draw but only runs along the bar axis, black at
            // padding and blue at the far end, with CLAMP holding the end colors beyond it;
            // without a linked picker no shader is set.
            barPaint.setShader(gradientShader);
        }

        // draw the bar
        canvas.drawRect(barBounds, barPaint);
        // Drawn after the bar so the handle appears on top of it.
        canvas.drawCircle(x0, y0, handleRadius, handlePaint);
    }

    /**
     * The length along the bar follows the measure spec for the bar's own axis, and the cross size
     * is always 2 * padding, so the handle fits inside the view only when padding is at least
     * handleRadius. Example: defaultLength 300 and padding 20 want 340 px; AT_MOST 320 gives 320,
     * so barLength becomes 280.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // default length
        int length = defaultLength + (2 * padding);

        // hor/vert
        int widthSize = horizontal ? widthMeasureSpec : heightMeasureSpec;

        // create the specs based on the widthSize
        int widthMode = MeasureSpec.getMode(widthSize);
        int sizeWanted = MeasureSpec.getSize(widthSize);

        int sizeNeeded;
        if (widthMode == MeasureSpec.EXACTLY) {
            sizeNeeded = sizeWanted;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            sizeNeeded = Math.min(length, sizeWanted);
        }
        // unspecified
        else {
            sizeNeeded = length;
        }

        barLength = sizeNeeded - (2 * padding);

        // horizontal
        if (horizontal) {
            setMeasuredDimension(barLength + (2 * padding), (2 * padding));
        }
        // vertical
        else {
            setMeasuredDimension((2 * padding), barLength + (2 * padding));
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // region for bar
        // horizontal
        if (horizontal) {
            // The bar length is taken from the actual view size, which may differ from what
            // onMeasure asked for.
            barLength = width - (2 * padding);
            barBounds.set(padding, padding - (barThickness / 2), padding + (barLength), padding + (barThickness / 2));
        }
        // vertical
        else {
            barLength = height - (2 * padding);
            barBounds.set(padding - (barThickness / 2), padding, padding + (barThickness / 2), padding + (barLength));
        }

        // In the layout editor's preview there is no picker, so the handle is shown at the end of
        // the bar.
        if(isInEditMode()==false) {
            if(colorPicker!=null) {
                handlePosition = Math.round(padding + (floatLength * colorPicker.getVValue()));
            }
            else {
                handlePosition = padding;
            }
        }
        // in edit mode
        else {
            handlePosition = padding + barLength;
        }
        // Recomputed after barLength changes so setValueFromPosition and onDraw scale against the
        // new length.
        unitScale = 1.0f/barLength;
        floatLength = (1.0f) * barLength;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops a scrolling parent from taking over the gesture while the bar is being touched.
        getParent().requestDisallowInterceptTouchEvent(true);

        float position = horizontal ? event.getX() : event.getY();

        switch (event.getAction()) {
            // dragging is set even when the press misses the bar, so a later move can still pull
            // the handle onto it.
            case MotionEvent.ACTION_DOWN: {
                dragging = true;

                // if the touch is on the bar then accept it
                if (position >= (padding) && position <= (padding + barLength)) {
                    // handle position
                    handlePosition = Math.round(position);
                    setValueFromPosition(Math.round(position));

                    invalidate();
                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                // not dragging
                if (dragging == false) {
                    break;
                }

                // handle position
                // if on the bar then just set the position
                if (position >= padding && position <= (padding + barLength)) {
                    // position
                    handlePosition = Math.round(position);
                    setValueFromPosition(Math.round(position));

                    invalidate();
                }
                // less
                else if (position < padding) {
                    // position at start of bar
                    handlePosition = padding;
                    // Passing the raw position is fine because setValueFromPosition clamps it,
                    // here to a value of 0, and to 255 in the branch below.
                    setValueFromPosition(Math.round(position));

                    invalidate();
                }
                // greater
                else if (position > padding + barLength) {
                    // position at end of bar
                    handlePosition = padding + barLength;
                    setValueFromPosition(Math.round(position));

                    invalidate();
                }
            }
            break;

            case MotionEvent.ACTION_UP: {
                dragging = false;
            }
            break;

        }

        // Every event is consumed, including presses that land outside the bar.
        return true;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // accessors
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public OnValueChangedListener getOnValueChangedListener() {
        return null;
    }

    public void setOnValueChangedListener(OnValueChangedListener l) {

    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // inner classes
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public interface OnValueChangedListener {
    }

    /**
     * Until this link is set, touches move nothing, and onDraw neither reads the handle position
     * from a picker nor gives the bar its gradient.
     */
    public void setColorPicker(ColorPicker picker) {
        colorPicker = picker;
    }

}
