/*
 * Holds string resource ids as public constants, each mirroring one R.string entry under a
 * camel-case name.
 */
package app.strings;

import com.privorio.R;

/** Resource ids read by name. */
public final class DropdownItem {
    /**
     * A private constructor keeps the constant holder from being instantiated outside itself.
     */
    private DropdownItem() {}

    public static final int alsaRiaTopBarTitle = R.string.alsa_ria_top_bar_title;
    public static final int confirmToLeaveConfirmButton = R.string.confirm_to_leave_confirm_button;
    public static final int confirmToLeaveDescription = R.string.confirm_to_leave_description;
    public static final int confirmToLeaveDismissButton = R.string.confirm_to_leave_dismiss_button;
    public static final int confirmToLeaveTitle = R.string.confirm_to_leave_title;
}
