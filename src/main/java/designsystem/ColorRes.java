/*
 * Exposes color resource ids as constants. Some use names that differ from their resource names,
 * such as defaultStatusBar for default_status_bar.
 */
package designsystem;

import com.privorio.R;

/** Resource ids read by name. */
public final class ColorRes {
    private ColorRes() {}

    public static final int bullet_color = R.color.bullet_color;
    public static final int defaultStatusBar = R.color.default_status_bar;
    public static final int green = R.color.green;
    public static final int homeStatusBar = R.color.home_status_bar;
    public static final int warning = R.color.warning;
}
