package resources;

import com.pritarel.core.R;

public final class DimenIds {

    public static final int colorPreviewSize = R.dimen.colorPreviewSize;
    public static final int rgbPreviewSize = R.dimen.rgbPreviewSize;
    public static final int sceneAvatarSize = R.dimen.sceneAvatarSize;
    public static final int wp8621c_choose_color_show_rgb_size = R.dimen.wp8621c_choose_color_show_rgb_size;
}
