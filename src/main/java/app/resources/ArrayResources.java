package app.resources;

import com.pritarel.core.R;

public final class ArrayResources {

    public static final int weekNames = R.array.weekNames;
}
