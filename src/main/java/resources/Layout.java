/*
 * Layout resource ids under their snake_case resource names, for LayoutInflater or setContentView.
 * The simple name Layout is shared with res.Layout, which holds other layouts, so a caller's
 * import decides which set it sees.
 */
package resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class Layout {
    private Layout() {}

    public static final int app_bar = R.layout.app_bar;
    public static final int barcode_scanner = R.layout.barcode_scanner;
    public static final int form_fields = R.layout.form_fields;
    public static final int four_label = R.layout.four_label;
    public static final int fragment_scroll_title = R.layout.fragment_scroll_title;
    public static final int fragment_three_button_scroll = R.layout.fragment_three_button_scroll;
    public static final int icon_label = R.layout.icon_label;
    public static final int icon_two_label = R.layout.icon_two_label;
    public static final int single_label = R.layout.single_label;
    public static final int toolbar = R.layout.toolbar;
    public static final int two_label = R.layout.two_label;
}
