package app.icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class AppIcons {
    private AppIcons() {}

    public static final int navigationArrow = R.drawable.navigation_arrow;
}
