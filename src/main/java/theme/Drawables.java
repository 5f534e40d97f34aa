/*
 * Holds ten R.drawable ids: eight button backgrounds, one per button look (icon, inverse, loading,
 * outline, primary, secondary, text, tonal), and two right-arrow icons. Each field is an id only;
 * loading it, for instance with ContextCompat.getDrawable, gives a Drawable that a view can take
 * as its background or icon.
 */
package theme;

import com.privorio.R;

/** Resource ids read by name. */
public final class Drawables {
    private Drawables() {}

    public static final int wb_button_icon_background = R.drawable.wb_button_icon_background;
    public static final int wb_button_inverse_background = R.drawable.wb_button_inverse_background;
    public static final int wb_button_loading_background = R.drawable.wb_button_loading_background;
    public static final int wb_button_outline_background = R.drawable.wb_button_outline_background;
    public static final int wb_button_primary_background = R.drawable.wb_button_primary_background;
    public static final int wb_button_secondary_background = R.drawable.wb_button_secondary_background;
    public static final int wb_button_text_background = R.drawable.wb_button_text_background;
    public static final int wb_button_tonal_background = R.drawable.wb_button_tonal_background;
    public static final int wb_icon_arrow_right_action = R.drawable.wb_icon_arrow_right_action;
    public static final int wb_icon_arrow_right_third = R.drawable.wb_icon_arrow_right_third;
}
