/*
 * Holds R.string ids for button labels and a link-open error; the text itself is resolved later,
 * for example through Context.getString.
 */
package survey.answers;

import com.privorio.R;

/** Resource ids read by name. */
public final class StringIds {
    private StringIds() {}

    public static final int closeButtonText = R.string.close_button_text;
    public static final int defaultButtonText = R.string.default_button_text;
    public static final int linkOpenError = R.string.link_open_error;
    public static final int nextButtonText = R.string.next_button_text;
}
