package app.uikit.icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class AppIcon {
    private AppIcon() {}

    public static final int Info = R.drawable.info;
}
