/*
 * Re-exports six drawable ids from R under caller names. The private constructor blocks instances,
 * and each value still needs a Context to load its drawable.
 */
package uikit;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int fill_1 = R.drawable.fill_1;
    public static final int ic_password_hidden = R.drawable.ic_password_hidden;
    public static final int ic_password_visible = R.drawable.ic_password_visible;
    public static final int tabBarBackground = R.drawable.tab_bar_background;
    public static final int torchOffIcon = R.drawable.torch_off_icon;
    public static final int torchOnIcon = R.drawable.torch_on_icon;
}
