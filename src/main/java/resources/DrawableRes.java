/*
 * Drawable resource ids under camelCase names, or snake_case names for the battery set. A view
 * loads one through a Context, for example with ContextCompat.getDrawable.
 */
package resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int bannerActionIcon = R.drawable.banner_action_icon;
    public static final int battery_frame = R.drawable.battery_frame;
    /**
     * The five level drawables step by 20 from 20 to 100. They are sorted by name, so 100 comes
     * first and the order in the file is not numeric order.
     */
    public static final int battery_level_100 = R.drawable.battery_level_100;
    public static final int battery_level_20 = R.drawable.battery_level_20;
    public static final int battery_level_40 = R.drawable.battery_level_40;
    public static final int battery_level_60 = R.drawable.battery_level_60;
    public static final int battery_level_80 = R.drawable.battery_level_80;
    /**
     * The four week-day backgrounds cover plain and highlighted, each with and without a disabled
     * form.
     */
    public static final int bgWeekDay = R.drawable.bg_week_day;
    public static final int bgWeekDayDisabled = R.drawable.bg_week_day_disabled;
    public static final int bgWeekDayHighlighted = R.drawable.bg_week_day_highlighted;
    public static final int bgWeekDayHighlightedDisabled = R.drawable.bg_week_day_highlighted_disabled;
    public static final int c = R.drawable.c;
    public static final int copyIcon = R.drawable.copy_icon;
    public static final int icBack = R.drawable.ic_back;
    public static final int icClose = R.drawable.ic_close;
    public static final int icConfig = R.drawable.ic_config;
    public static final int icInfo = R.drawable.ic_info;
    public static final int j0 = R.drawable.j0;
    public static final int messageBackground = R.drawable.message_background;
    public static final int messageForeground = R.drawable.message_foreground;
    public static final int n3 = R.drawable.n3;
    public static final int o3 = R.drawable.o3;
    public static final int p3 = R.drawable.p3;
    /**
     * The segmented control has a separate background drawable and indicator drawable.
     */
    public static final int segmentedControlBackground = R.drawable.segmented_control_background;
    public static final int segmentedControlIndicator = R.drawable.segmented_control_indicator;
}
