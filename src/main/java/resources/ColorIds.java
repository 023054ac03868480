package resources;

import com.pritarel.core.R;

public final class ColorIds {

    public static final int categoryBgNormal = R.color.categoryBgNormal;
    public static final int categoryBgSelected = R.color.categoryBgSelected;
    public static final int categoryTextNormal = R.color.categoryTextNormal;
    public static final int categoryTextSelected = R.color.categoryTextSelected;
}
