package resources;

import com.pritarel.core.R;

public final class Drawables {

    public static final int tabEndNormal = R.drawable.tab_end_normal;
    public static final int tabEndSelected = R.drawable.tab_end_selected;
    public static final int tabLeftNormal = R.drawable.tab_left_normal;
    public static final int tabLeftSelected = R.drawable.tab_left_selected;
    public static final int tabMiddleNormal = R.drawable.tab_middle_normal;
    public static final int tabMiddleSelected = R.drawable.tab_middle_selected;
    public static final int tabRightNormal = R.drawable.tab_right_normal;
    public static final int tabRightSelected = R.drawable.tab_right_selected;
    public static final int tabStartNormal = R.drawable.tab_start_normal;
    public static final int tabStartSelected = R.drawable.tab_start_selected;
}
