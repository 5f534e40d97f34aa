/*
 * Three drawable ids as upper-case constants. The private constructor means the class only holds
 * them.
 */
package icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class WxIcon {
    private WxIcon() {}

    public static final int ICON_CHARGE_SCHEDULE = R.drawable.icon_charge_schedule;
    public static final int ICON_DISCHARGE_MODE = R.drawable.icon_discharge_mode;
    public static final int ICON_DISCHARGE_SCHEDULE = R.drawable.icon_discharge_schedule;
}
