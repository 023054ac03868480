package resources;

import com.pritarel.core.R;

public final class ArrayIds {

    public static final int sceneNames = R.array.sceneNames;
    public static final int weekNames = R.array.weekNames;
}
