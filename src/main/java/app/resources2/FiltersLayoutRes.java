/*
 * Style ids: one theme for a bottom sheet and one for a dialog.
 */
package app.resources2;

import com.privorio.R;

/** Resource ids read by name. */
public final class FiltersLayoutRes {
    private FiltersLayoutRes() {}

    public static final int bottomSheetTheme = R.style.bottom_sheet_theme;
    public static final int dialogTheme = R.style.dialog_theme;
}
