/*
 * Holds seven R.style ids for button styles, one per look: icon, inverse, outline, primary,
 * secondary, text and tonal. Unlike Drawables there is no loading variant.
 */
package theme;

import com.privorio.R;

/** Resource ids read by name. */
public final class Styles {
    private Styles() {}

    public static final int wb_button_icon = R.style.wb_button_icon;
    public static final int wb_button_inverse = R.style.wb_button_inverse;
    public static final int wb_button_outline = R.style.wb_button_outline;
    public static final int wb_button_primary = R.style.wb_button_primary;
    public static final int wb_button_secondary = R.style.wb_button_secondary;
    public static final int wb_button_text = R.style.wb_button_text;
    public static final int wb_button_tonal = R.style.wb_button_tonal;
}
