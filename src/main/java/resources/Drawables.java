/*
 * Drawable resource ids: four message icons, one per tone, under snake_case names, plus onboarding
 * and permission-denied images under camelCase names.
 */
package resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class Drawables {
    private Drawables() {}

    public static final int ic_message_accent = R.drawable.ic_message_accent;
    public static final int ic_message_default = R.drawable.ic_message_default;
    public static final int ic_message_primary = R.drawable.ic_message_primary;
    public static final int ic_message_secondary = R.drawable.ic_message_secondary;
    public static final int onboardingIcon = R.drawable.onboarding_icon;
    public static final int permissionDeniedImage = R.drawable.permission_denied_image;
}
