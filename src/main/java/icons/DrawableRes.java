/*
 * Exposes seven drawable resource ids as int constants. The private constructor keeps the class
 * from being instantiated, so the ids are reached only through the class name.
 */
package icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int ArrowBack = R.drawable.arrow_back;
    public static final int Warning = R.drawable.warning;
    public static final int ic_dropdown_collapsed = R.drawable.ic_dropdown_collapsed;
    public static final int ic_dropdown_expanded = R.drawable.ic_dropdown_expanded;
    public static final int personalAccount = R.drawable.personal_account;
    public static final int professionalConfirmation = R.drawable.professional_confirmation;
    public static final int professionalInstaller = R.drawable.professional_installer;
}
