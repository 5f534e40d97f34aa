package app.animation;

import com.privorio.R;

/** Resource ids read by name. */
public final class AnimationIds {
    private AnimationIds() {}

    public static final int enter = R.anim.enter;
    public static final int exit = R.anim.exit;
}
