/*
 * Holds two R.style ids, a default and a selected text appearance, as static constants.
 */
package survey.answers;

import com.privorio.R;

/** Resource ids read by name. */
public final class ResultUtils {
    private ResultUtils() {}

    public static final int defaultTextAppearance = R.style.default_text_appearance;
    public static final int selectedTextAppearance = R.style.selected_text_appearance;
}
