package designsystem;

import com.privorio.R;

/** Resource ids read by name. */
public final class LayoutRes {
    private LayoutRes() {}

    public static final int bottomSheetTheme = R.style.bottom_sheet_theme;
}
