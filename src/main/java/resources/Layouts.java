package resources;

import com.pritarel.core.R;

public final class Layouts {

    public static final int editBottomBar = R.layout.edit_bottom_bar;
    public static final int editTopBar = R.layout.edit_top_bar;
    public static final int feedDialog = R.layout.feed_dialog;
    public static final int messageDialog = R.layout.message_dialog;
}
