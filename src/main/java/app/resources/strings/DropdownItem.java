/*
 * String ids for a close button, an empty programs list's title and description, and a list
 * header's title and subtitle.
 */
package app.resources.strings;

import com.privorio.R;

/** Resource ids read by name. */
public final class DropdownItem {
    /**
     * Never instantiated; only static ids.
     */
    private DropdownItem() {}

    public static final int closeButton = R.string.close_button;
    public static final int emptyProgramsDescription = R.string.empty_programs_description;
    public static final int emptyProgramsTitle = R.string.empty_programs_title;
    public static final int listHeaderSubtitle = R.string.list_header_subtitle;
    public static final int listHeaderTitle = R.string.list_header_title;
}
