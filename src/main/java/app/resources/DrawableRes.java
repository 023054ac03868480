package app.resources;

import com.pritarel.core.R;

public final class DrawableRes {

    public static final int readBtnDisabled = R.drawable.read_btn_disabled;
    public static final int readBtnEnabled = R.drawable.read_btn_enabled;
}
