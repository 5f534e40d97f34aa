/*
 * Drawable ids of the transfer-ownership and unlink icons, held as constants.
 */
package app.theme;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    /**
     * Never instantiated.
     */
    private DrawableRes() {}

    public static final int TransferOwnership = R.drawable.transfer_ownership;
    public static final int Unlink = R.drawable.unlink;
}
