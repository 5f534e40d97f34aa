/*
 * Maps camelCase names onto the app's generated layout resource ids, for inflating the matching
 * XML layouts. The private constructor keeps this class a holder of constants that is never
 * instantiated.
 */
package res;

import com.privorio.R;

/** Resource ids read by name. */
public final class Layout {
    private Layout() {}

    public static final int actionButtons = R.layout.action_buttons;
    public static final int buttonsRow = R.layout.buttons_row;
    public static final int flowLabels = R.layout.flow_labels;
    public static final int infoRow = R.layout.info_row;
    public static final int listItemCard = R.layout.list_item_card;
    public static final int lottieCard = R.layout.lottie_card;
    public static final int lottieHeader = R.layout.lottie_header;
    public static final int rootLayout = R.layout.root_layout;
    public static final int settingsForm = R.layout.settings_form;
}
