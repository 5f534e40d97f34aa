/*
 * Drawable ids for add, arrow and delete icons and for certificate actions and an empty
 * certificate state.
 */
package app.res.icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class IconIds {
    /**
     * Private so the class is never instantiated; it only carries static ids.
     */
    private IconIds() {}

    public static final int addIcon = R.drawable.add_icon;
    public static final int certificateActionIcon = R.drawable.certificate_action_icon;
    public static final int ic_add = R.drawable.ic_add;
    public static final int ic_arrow = R.drawable.ic_arrow;
    public static final int ic_delete = R.drawable.ic_delete;
    public static final int noCertificateIllustration = R.drawable.no_certificate_illustration;
}
