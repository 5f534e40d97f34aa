package uikit;

import com.privorio.R;

/** Resource ids read by name. */
public final class Dimens {
    private Dimens() {}

    public static final int disabledAlpha = R.dimen.disabled_alpha;
    public static final int primaryAlpha = R.dimen.primary_alpha;
}
