package common;

import com.privorio.R;

/** Resource ids read by name. */
public final class CommonAnimations {
    private CommonAnimations() {}

    public static final int inAnimation = R.anim.in_animation;
}
