/*
 * Dimension resource ids under camelCase names. Resources.getDimensionPixelSize or getDimension
 * turns one into pixels for the current screen density.
 */
package resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class Dimens {
    private Dimens() {}

    public static final int chipHorizontalPadding = R.dimen.chip_horizontal_padding;
    public static final int chipStrokeWidth = R.dimen.chip_stroke_width;
    public static final int g = R.dimen.g;
    public static final int j = R.dimen.j;
    public static final int lanveFenHeight = R.dimen.lanve_fen_height;
    public static final int lanveFenSpacing = R.dimen.lanve_fen_spacing;
    public static final int titleMarginStart = R.dimen.title_margin_start;
}
