package ids;

import com.pritarel.core.R;

/**
 * Styleable arrays and attribute indexes of the colour picker views in com.elnorix (res/values/attrs.xml).
 * The bars use two spellings for the same styleable: color_bar_* and COLOR_BAR / BAR_* / THUMB_RADIUS.
 */
public final class StyleableRes {

    public static final int[] color_bar = R.styleable.color_bar;
    public static final int color_bar_thickness = R.styleable.color_bar_bar_thickness;
    public static final int color_bar_length = R.styleable.color_bar_bar_length;
    public static final int color_bar_handle_radius = R.styleable.color_bar_bar_handle_radius;
    public static final int color_bar_padding = R.styleable.color_bar_bar_padding;
    public static final int color_bar_horizontal = R.styleable.color_bar_bar_horizontal;

    public static final int[] COLOR_BAR = color_bar;
    public static final int BAR_THICKNESS = color_bar_thickness;
    public static final int BAR_LENGTH = color_bar_length;
    public static final int THUMB_RADIUS = color_bar_handle_radius;
    public static final int BAR_PADDING = color_bar_padding;
    public static final int BAR_HORIZONTAL = color_bar_horizontal;

    public static final int[] color_picker = R.styleable.color_picker;
    public static final int color_picker_ring_width = R.styleable.color_picker_ring_width;
    public static final int color_picker_ring_radius = R.styleable.color_picker_ring_radius;
    public static final int color_picker_handle_radius = R.styleable.color_picker_handle_radius;

    private StyleableRes() {
    }
}
