package theme;

import com.privorio.R;

/** Resource ids read by name. */
public final class ThemeAttrs {
    private ThemeAttrs() {}

    public static final int selectedColor = R.attr.selected_color;
}
