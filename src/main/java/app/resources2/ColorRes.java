/*
 * Color ids for a filter in its selected and its unselected state.
 */
package app.resources2;

import com.privorio.R;

/** Resource ids read by name. */
public final class ColorRes {
    private ColorRes() {}

    public static final int filterSelected = R.color.filter_selected;
    public static final int filterUnselected = R.color.filter_unselected;
}
