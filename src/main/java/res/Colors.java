package res;

import com.pritarel.core.R;

public final class Colors {

    public static final int bottomBarColor = R.color.bottomBarColor;
}
