package app.resources;

import com.pritarel.core.R;

// Android resource identifiers.
public abstract class ResIdBlockA {

	/**
	 * Both share type byte 0x01: 2130772009 is 0x7F010029, entry 0x29 (41).
	 */
	public static final int resIdLowerA = 2130772009;
	public static final int resIdLowerB = 2130772010;
	public static final int screen_left_out = R.anim.screen_left_out;
	public static final int screen_right_in = R.anim.screen_right_in;
}
