/*
 * String resource ids for inviting users, under their snake_case resource names and resolved with
 * Context.getString. Titles and messages come in pairs, such as the no-chargers-available title
 * and message.
 */
package strings;

import com.privorio.R;

/** Resource ids read by name. */
public final class StringRes {
    private StringRes() {}

    public static final int chargers_group_users_help_email = R.string.chargers_group_users_help_email;
    public static final int email_field = R.string.email_field;
    public static final int invite_user_description = R.string.invite_user_description;
    public static final int invite_user_email_already_invited_title = R.string.invite_user_email_already_invited_title;
    public static final int invite_user_no_chargers_available_message = R.string.invite_user_no_chargers_available_message;
    public static final int invite_user_no_chargers_available_title = R.string.invite_user_no_chargers_available_title;
}
