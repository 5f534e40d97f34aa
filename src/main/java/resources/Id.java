/*
 * View ids under camelCase names, passed to findViewById or compared with a view's id. Resource
 * ids are given out per name for the whole app, so an id such as title_section has one value in
 * every layout that uses it. A lookup only finds views inside the hierarchy it is called on.
 */
package resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class Id {
    private Id() {}

    public static final int actionButton = R.id.action_button;
    public static final int backButton = R.id.back_button;
    public static final int barcodeScanner = R.id.barcode_scanner;
    public static final int barrier = R.id.barrier;
    public static final int contentContainer = R.id.content_container;
    public static final int contentLayout = R.id.content_layout;
    public static final int contentSubtitle = R.id.content_subtitle;
    public static final int contentTitle = R.id.content_title;
    public static final int endImage = R.id.end_image;
    public static final int firstDecoration = R.id.first_decoration;
    /**
     * The first, second and third fields each have a field id and a label id. Only the first two
     * also have a Layout container id, and fourthField has neither a label nor a container.
     */
    public static final int firstField = R.id.first_field;
    public static final int firstFieldLabel = R.id.first_field_label;
    public static final int firstFieldLayout = R.id.first_field_layout;
    public static final int firstLabel = R.id.first_label;
    public static final int fourthField = R.id.fourth_field;
    public static final int guideline = R.id.guideline;
    public static final int icon = R.id.icon;
    public static final int iconImage = R.id.icon_image;
    public static final int iconLabel = R.id.icon_label;
    public static final int labelTitle = R.id.label_title;
    public static final int menuButton = R.id.menu_button;
    public static final int navigationBar = R.id.navigation_bar;
    public static final int primaryButton = R.id.primary_button;
    public static final int progressIndicator = R.id.progress_indicator;
    public static final int scrollView = R.id.scroll_view;
    public static final int secondDecoration = R.id.second_decoration;
    public static final int secondField = R.id.second_field;
    public static final int secondFieldLabel = R.id.second_field_label;
    public static final int secondFieldLayout = R.id.second_field_layout;
    public static final int secondLabel = R.id.second_label;
    public static final int secondaryButton = R.id.secondary_button;
    public static final int startImage = R.id.start_image;
    public static final int tertiaryButton = R.id.tertiary_button;
    public static final int thirdField = R.id.third_field;
    public static final int thirdFieldLabel = R.id.third_field_label;
    public static final int thirdLabel = R.id.third_label;
    /**
     * titleSection and toolbarTitle are distinct ids, so a lookup for one never returns the other
     * view.
     */
    public static final int titleSection = R.id.title_section;
    public static final int toolbarTitle = R.id.toolbar_title;
}
