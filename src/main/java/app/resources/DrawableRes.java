/*
 * Twenty drawable ids copied from R, mixing camel-case and snake-case names; a field's name need
 * not match its resource's, as ArrowRight for arrow_right shows.
 */
package app.resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    /**
     * Private constructor: the class only carries static ids and is never instantiated.
     */
    private DrawableRes() {}

    /**
     * Values come from the generated R class and can change between builds, so refer to these
     * names rather than storing the numbers.
     */
    public static final int ArrowRight = R.drawable.arrow_right;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int bannerLeadingIcon = R.drawable.banner_leading_icon;
    public static final int bannerTrailingIcon = R.drawable.banner_trailing_icon;
    public static final int close = R.drawable.close;
    public static final int connectionFailedImage = R.drawable.connection_failed_image;
    public static final int icEdit = R.drawable.ic_edit;
    public static final int icRemoveUser = R.drawable.ic_remove_user;
    public static final int ic_add = R.drawable.ic_add;
    /**
     * The checked and unchecked ids are the two states of one checkbox.
     */
    public static final int ic_checkbox_checked = R.drawable.ic_checkbox_checked;
    public static final int ic_checkbox_unchecked = R.drawable.ic_checkbox_unchecked;
    public static final int ic_message = R.drawable.ic_message;
    public static final int ic_schedule = R.drawable.ic_schedule;
    public static final int illustrationNoChargers = R.drawable.illustration_no_chargers;
    public static final int power_boost_meters_info_header = R.drawable.power_boost_meters_info_header;
    public static final int resultImage = R.drawable.result_image;
    /**
     * Selected and unselected indicators form a pair, as do the banner's leading and trailing
     * icons.
     */
    public static final int selectedIndicator = R.drawable.selected_indicator;
    public static final int storiesBackground = R.drawable.stories_background;
    public static final int thanksImage = R.drawable.thanks_image;
    public static final int unselectedIndicator = R.drawable.unselected_indicator;
}
