package resources;

import com.pritarel.core.R;

public final class BackgroundIds {

    public static final int confirmPaired = R.drawable.confirm_paired;
    public static final int confirmSingle = R.drawable.confirm_single;
}
