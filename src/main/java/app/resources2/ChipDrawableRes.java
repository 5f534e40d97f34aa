/*
 * Background drawable ids for a chip in its selected and in its unselected state, one each.
 */
package app.resources2;

import com.privorio.R;

/** Resource ids read by name. */
public final class ChipDrawableRes {
    private ChipDrawableRes() {}

    public static final int selectedBackground = R.drawable.selected_background;
    public static final int unselectedBackground = R.drawable.unselected_background;
}
