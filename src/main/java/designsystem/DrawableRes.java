/*
 * Gathers drawable resource ids for illustrations and icons as constants. Most take camelCase
 * names, while ic_error keeps its resource name.
 */
package designsystem;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int emptySchedulesIllustration = R.drawable.empty_schedules_illustration;
    public static final int errorIllustration = R.drawable.error_illustration;
    public static final int ic_error = R.drawable.ic_error;
    public static final int iconAdd = R.drawable.icon_add;
    public static final int modalIllustration = R.drawable.modal_illustration;
}
