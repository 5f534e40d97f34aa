/*
 * Exposes four drawable ids from the app's R class as constants. The private constructor keeps the
 * class from being instantiated.
 */
package TC;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int confirmationIcon = R.drawable.confirmation_icon;
    public static final int firstPromptIcon = R.drawable.first_prompt_icon;
    public static final int installerInfoIcon = R.drawable.installer_info_icon;
    public static final int secondPromptIcon = R.drawable.second_prompt_icon;
}
