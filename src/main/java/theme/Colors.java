/*
 * Holds eleven R.color ids under capitalized names: base, brand and primary shades plus colors for
 * disabled strokes, switches, action icons, list cells, and outline and tonal text. The values are
 * resource ids, so a caller resolves each through Resources before drawing.
 */
package theme;

import com.privorio.R;

/** Resource ids read by name. */
public final class Colors {
    private Colors() {}

    public static final int Base50 = R.color.base50;
    public static final int Brand600 = R.color.brand600;
    public static final int ButtonStrokeDisabled = R.color.button_stroke_disabled;
    public static final int DefaultSwitchColor = R.color.default_switch_color;
    public static final int IconColorAction = R.color.icon_color_action;
    public static final int Listcell = R.color.listcell;
    public static final int OutlineText = R.color.outline_text;
    public static final int Primary500 = R.color.primary500;
    public static final int Primary600 = R.color.primary600;
    public static final int PrimaryDisabled = R.color.primary_disabled;
    public static final int TonalText = R.color.tonal_text;
}
