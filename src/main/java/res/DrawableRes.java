/*
 * Re-exports the ic_card_ drawable ids from R.drawable, one field per variant, for use wherever a
 * drawable resource id is accepted.
 */
package res;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int ic_card_alert = R.drawable.ic_card_alert;
    public static final int ic_card_critical = R.drawable.ic_card_critical;
    public static final int ic_card_default = R.drawable.ic_card_default;
    public static final int ic_card_info = R.drawable.ic_card_info;
    public static final int ic_card_neutral = R.drawable.ic_card_neutral;
    public static final int ic_card_success = R.drawable.ic_card_success;
}
