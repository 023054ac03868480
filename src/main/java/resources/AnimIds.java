package resources;

import com.pritarel.core.R;

public final class AnimIds {

    public static final int animEnter = R.anim.anim_enter;
    public static final int animExit = R.anim.anim_exit;
    public static final int anim_enter_right = R.anim.anim_enter_right;
    public static final int anim_exit_left = R.anim.anim_exit_left;
    public static final int enter = R.anim.enter;
    public static final int enterAnim = R.anim.enter_anim;
    public static final int enter_anim = R.anim.enter_anim;
    public static final int exit = R.anim.exit;
    public static final int exitAnim = R.anim.exit_anim;
    public static final int exit_anim = R.anim.exit_anim;
    public static final int fragmentEnter = R.anim.fragment_enter;
    public static final int fragmentExit = R.anim.fragment_exit;
    public static final int lib_alpha_in = R.anim.lib_alpha_in;
    public static final int lib_alpha_out = R.anim.lib_alpha_out;
    public static final int resIdEnter = R.anim.res_id_enter;
    public static final int resIdExit = R.anim.res_id_exit;
}
