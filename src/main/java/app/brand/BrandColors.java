/*
 * Exposes four raw animation resource ids as constants; the private constructor blocks instances.
 */
package app.brand;

import com.privorio.R;

/** Resource ids read by name. */
public final class BrandColors {
    private BrandColors() {}

    public static final int automaticUpdatesAnimation = R.raw.automatic_updates_animation;
    public static final int networkAnimation = R.raw.network_animation;
    public static final int primaryAnimation = R.raw.primary_animation;
    public static final int successAnimation = R.raw.success_animation;
}
