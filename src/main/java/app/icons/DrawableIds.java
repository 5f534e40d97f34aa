/*
 * Holds six R.drawable ids as public static int constants that callers read by field name; the
 * private constructor keeps the class from being instantiated.
 */
package app.icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableIds {
    private DrawableIds() {}

    public static final int compatibleMeter = R.drawable.compatible_meter;
    public static final int icon_down = R.drawable.icon_down;
    public static final int icon_up = R.drawable.icon_up;
    public static final int readOnlyInfo = R.drawable.read_only_info;
    public static final int statusError = R.drawable.status_error;
    public static final int statusSuccess = R.drawable.status_success;
}
