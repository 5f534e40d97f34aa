/*
 * Three drawable resource ids as constants, in a class whose private constructor prevents
 * instances.
 */
package icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class Drawables {
    private Drawables() {}

    public static final int noInternetIcon = R.drawable.no_internet_icon;
    public static final int qrSample = R.drawable.qr_sample;
    public static final int somethingWentWrongIcon = R.drawable.something_went_wrong_icon;
}
