package app.designsystem;

import com.privorio.R;

/** Resource ids read by name. */
public final class Dimens {
    private Dimens() {}

    public static final int buttonMinHeight = R.dimen.button_min_height;
}
