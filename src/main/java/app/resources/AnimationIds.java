package app.resources;

import com.pritarel.core.R;

public final class AnimationIds {

    public static final int bleSearching = R.anim.ble_searching;
}
