package app.drawable;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int chevronIcon = R.drawable.chevron_icon;
}
