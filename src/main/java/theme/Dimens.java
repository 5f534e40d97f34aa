/*
 * Holds five R.dimen ids for button height, spacing steps and chart label text size;
 * Resources.getDimensionPixelSize turns each into pixels.
 */
package theme;

import com.privorio.R;

/** Resource ids read by name. */
public final class Dimens {
    private Dimens() {}

    public static final int ButtonHeight = R.dimen.button_height;
    public static final int Space16 = R.dimen.space16;
    public static final int Space2 = R.dimen.space2;
    public static final int Space8 = R.dimen.space8;
    public static final int chart_label_text_size = R.dimen.chart_label_text_size;
}
