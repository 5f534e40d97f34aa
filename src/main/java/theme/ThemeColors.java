package theme;

import com.privorio.R;

/** Resource ids read by name. */
public final class ThemeColors {
    private ThemeColors() {}

    public static final int contentText = R.color.content_text;
}
