/*
 * String ids for a SIM unlock screen: its title, PIN and PUK field placeholders, and labels for
 * lock status, warnings, waiting and choosing a new PIN.
 */
package app.resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class Strings {
    private Strings() {}

    /**
     * Upper-case names here, unlike the camel-case fields of the other resource holders.
     */
    public static final int INPUT_FIELD_PLACEHOLDER_PIN = R.string.input_field_placeholder_pin;
    public static final int INPUT_FIELD_PLACEHOLDER_PUK = R.string.input_field_placeholder_puk;
    public static final int LABEL_CHECK_SIM_LOCK_STATUS = R.string.label_check_sim_lock_status;
    public static final int LABEL_CHOOSE_NEW_PIN = R.string.label_choose_new_pin;
    public static final int LABEL_CONTACT_YOUR_OPERATOR = R.string.label_contact_your_operator;
    public static final int LABEL_ENTER_PUK_AND_NEW_PIN = R.string.label_enter_puk_and_new_pin;
    public static final int LABEL_PLEASE_WAIT = R.string.label_please_wait;
    public static final int LABEL_SIM_LOCKED_WARNING = R.string.label_sim_locked_warning;
    public static final int LABEL_SIM_UNLOCKED = R.string.label_sim_unlocked;
    public static final int TITLE_UNLOCK_SIM_SCREEN = R.string.title_unlock_sim_screen;
}
