package designsystem;

import com.privorio.R;

/** Resource ids read by name. */
public final class AnimRes {
    private AnimRes() {}

    public static final int enter_anim = R.anim.enter_anim;
    public static final int exit_anim = R.anim.exit_anim;
}
