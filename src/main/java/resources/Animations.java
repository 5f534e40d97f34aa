package resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class Animations {
    private Animations() {}

    public static final int slideIn = R.anim.slide_in;
}
