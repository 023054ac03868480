package resources;

import com.pritarel.core.R;

public final class ResStyles {

    public static final int dialogTheme = R.style.dialogTheme;
}
