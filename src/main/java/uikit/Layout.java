package uikit;

import com.privorio.R;

/** Resource ids read by name. */
public final class Layout {
    private Layout() {}

    public static final int DROPDOWN_ITEM = R.layout.dropdown_item;
}
