/*
 * Despite the class name, holds one raw resource id, an animation, alongside one color id.
 */
package theme;

import com.privorio.R;

/** Resource ids read by name. */
public final class BrandColors {
    private BrandColors() {}

    public static final int connectionSuccessAnimation = R.raw.connection_success_animation;
    public static final int primaryColor = R.color.primary_color;
}
