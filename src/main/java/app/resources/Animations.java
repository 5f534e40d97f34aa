package app.resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class Animations {
    private Animations() {}

    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
}
