package app.scheduling;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int icon_unlink_charger_24dp = R.drawable.icon_unlink_charger_24dp;
}
