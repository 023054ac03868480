package resources;

import com.pritarel.core.R;

public final class ArrayRes {

    public static final int weekNames = R.array.weekNames;
}
