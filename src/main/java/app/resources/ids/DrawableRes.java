/*
 * Three drawable ids: a close icon, an illustration for an empty programs list and a row's
 * trailing icon.
 */
package app.resources.ids;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int closeIcon = R.drawable.close_icon;
    public static final int emptyProgramsIllustration = R.drawable.empty_programs_illustration;
    public static final int rowTrailingIcon = R.drawable.row_trailing_icon;
}
