/*
 * Drawable ids for four speed tiers, fast, medium, slow and ultra-fast, plus an info icon;
 * StringRes holds a label for each tier.
 */
package app.resources2;

import com.privorio.R;

/** Resource ids read by name. */
public final class SpeedResources {
    private SpeedResources() {}

    public static final int fastSpeedIcon = R.drawable.fast_speed_icon;
    public static final int infoIcon = R.drawable.info_icon;
    public static final int mediumSpeedIcon = R.drawable.medium_speed_icon;
    public static final int slowSpeedIcon = R.drawable.slow_speed_icon;
    public static final int ultraFastSpeedIcon = R.drawable.ultra_fast_speed_icon;
}
