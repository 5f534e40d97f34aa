package icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class UiIcons {
    private UiIcons() {}

    public static final int emptySessions = R.drawable.empty_sessions;
}
