/*
 * Colour ids for charger states, one constant per state, held as constants.
 */
package app.ui.colors;

import com.privorio.R;

/** Resource ids read by name. */
public final class ColorRes {
    private ColorRes() {}

    public static final int CHARGING = R.color.charging;
    public static final int DISCHARGING = R.color.discharging;
    public static final int DISCONNECTED = R.color.disconnected;
    /**
     * Same id as app.tokens.ColorRes.error, since both read R.color.error.
     */
    public static final int ERROR = R.color.error;
    public static final int IDLE = R.color.idle;
    public static final int LOCKED = R.color.locked;
    public static final int READY = R.color.ready;
    public static final int UPDATING = R.color.updating;
}
