package styles;

import com.pritarel.core.R;

public final class DialogAnimStyles {

    public static final int bottomDialogAnim = R.style.bottomDialogAnim;
    public static final int bottomSlide = R.style.bottomSlide;
    public static final int dialog_bottom_anim = R.style.dialog_bottom_anim;
    public static final int windowAnim = R.style.windowAnim;
}
