/*
 * Exposes eleven R.drawable ids as public static int constants that callers read by field name,
 * and the private constructor leaves only those fields. A class with the same simple name in
 * app.icon holds a different id, so imports must name this package.
 */
package app.icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int Eligibility = R.drawable.eligibility;
    public static final int Info = R.drawable.info;
    public static final int Navigation = R.drawable.navigation;
    public static final int Schedule = R.drawable.schedule;
    /**
     * The three enable-updates point icons are declared alphabetically, so Three comes before Two;
     * pick each by its name, not by its position.
     */
    public static final int enableUpdatesPointOneIcon = R.drawable.enable_updates_point_one_icon;
    public static final int enableUpdatesPointThreeIcon = R.drawable.enable_updates_point_three_icon;
    public static final int enableUpdatesPointTwoIcon = R.drawable.enable_updates_point_two_icon;
    public static final int icAutomaticUpdates = R.drawable.ic_automatic_updates;
    public static final int icSoftwareUpdate = R.drawable.ic_software_update;
    public static final int successIcon = R.drawable.success_icon;
    public static final int warningIcon = R.drawable.warning_icon;
}
