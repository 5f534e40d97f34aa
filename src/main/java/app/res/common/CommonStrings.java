/*
 * Two string resource ids, a saved-configuration message and a title, copied from R under
 * camel-case names.
 */
package app.res.common;

import com.privorio.R;

/** Resource ids read by name. */
public final class CommonStrings {
    private CommonStrings() {}

    public static final int configurationSavedMessage = R.string.configuration_saved_message;
    public static final int evnoRelTitle = R.string.evno_rel_title;
}
