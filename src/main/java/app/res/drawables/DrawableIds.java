/*
 * Four drawable ids under their resource names: a disclaimer, an empty-partners image, a
 * no-internet error image and a status icon.
 */
package app.res.drawables;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableIds {
    private DrawableIds() {}

    public static final int ic_disclaimer = R.drawable.ic_disclaimer;
    public static final int ic_empty_partners = R.drawable.ic_empty_partners;
    public static final int ic_no_internet_error = R.drawable.ic_no_internet_error;
    public static final int ic_status = R.drawable.ic_status;
}
