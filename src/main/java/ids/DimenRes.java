package ids;

import com.pritarel.core.R;

public final class DimenRes {

    public static final int DEFAULT_BAR_LENGTH = R.dimen.DEFAULT_BAR_LENGTH;
    public static final int DEFAULT_BAR_PADDING = R.dimen.DEFAULT_BAR_PADDING;
    public static final int DEFAULT_BAR_THICKNESS = R.dimen.DEFAULT_BAR_THICKNESS;
    public static final int DEFAULT_THUMB_RADIUS = R.dimen.DEFAULT_THUMB_RADIUS;
    public static final int cornerRadius = R.dimen.cornerRadius;
    public static final int default_bar_handle_radius = R.dimen.default_bar_handle_radius;
    public static final int default_bar_length = R.dimen.default_bar_length;
    public static final int default_bar_padding = R.dimen.default_bar_padding;
    public static final int default_bar_thickness = R.dimen.default_bar_thickness;
    public static final int default_picker_handle_radius = R.dimen.default_picker_handle_radius;
    public static final int default_ring_radius = R.dimen.default_ring_radius;
    public static final int default_ring_width = R.dimen.default_ring_width;
}
