package resources;

import com.pritarel.core.R;

public final class Dimens {

    public static final int colorShowCornerRadius = R.dimen.colorShowCornerRadius;
    public static final int colorShowSize = R.dimen.colorShowSize;
    public static final int cornerRadius = R.dimen.cornerRadius;
    public static final int editBarHeight = R.dimen.editBarHeight;
    public static final int rgbShowSize = R.dimen.rgbShowSize;
}
