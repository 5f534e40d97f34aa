/*
 * Each of the six values is a style id, not a layout id, so pass them where a style is expected,
 * such as a text appearance.
 */
package uikit;

import com.privorio.R;

/** Resource ids read by name. */
public final class LayoutRes {
    private LayoutRes() {}

    public static final int TEXT_DISABLED = R.style.text_disabled;
    public static final int TEXT_ENABLED = R.style.text_enabled;
    public static final int selectedTabText = R.style.selected_tab_text;
    public static final int textAppearanceDisabled = R.style.text_appearance_disabled;
    public static final int textAppearanceEnabled = R.style.text_appearance_enabled;
    public static final int unselectedTabText = R.style.unselected_tab_text;
}
