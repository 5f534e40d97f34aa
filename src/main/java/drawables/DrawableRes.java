/*
 * Exposes drawable resource ids from the app's R class as public static int fields, so Java and
 * Kotlin code can name an image through DrawableRes instead of R.drawable. Each field copies one
 * R.drawable id; the class keeps no other state and adds no lookup logic.
 */
package drawables;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    /**
     * The private constructor stops instances from being made; all access goes through the static
     * fields.
     */
    private DrawableRes() {}

    public static final int aboutTheAppIcon = R.drawable.about_the_app_icon;
    public static final int autoLockIcon = R.drawable.auto_lock_icon;
    public static final int bootupProtectionImage = R.drawable.bootup_protection_image;
    public static final int bridaTroIcon = R.drawable.brida_tro_icon;
    public static final int chargerImage = R.drawable.charger_image;
    public static final int chargerUnreachableImage = R.drawable.charger_unreachable_image;
    public static final int chevronIcon = R.drawable.chevron_icon;
    /**
     * The commander, copper, copper_business, pulsar, pulsar_socket, quasar and quasar_2 groups
     * each have a halo, an image and a shadow drawable, and their fields keep the snake_case
     * resource names instead of camelCase, so callers must spell them exactly as here.
     */
    public static final int commander_halo = R.drawable.commander_halo;
    public static final int commander_image = R.drawable.commander_image;
    public static final int commander_shadow = R.drawable.commander_shadow;
    public static final int connectionImage = R.drawable.connection_image;
    public static final int copper_business_halo = R.drawable.copper_business_halo;
    public static final int copper_business_image = R.drawable.copper_business_image;
    public static final int copper_business_shadow = R.drawable.copper_business_shadow;
    public static final int copper_halo = R.drawable.copper_halo;
    public static final int copper_image = R.drawable.copper_image;
    public static final int copper_shadow = R.drawable.copper_shadow;
    public static final int discoverUs = R.drawable.discover_us;
    public static final int document = R.drawable.document;
    /**
     * errorIcon refers to the same R.drawable.error_icon as DrawableIds.errorIcon, while ic_error
     * just below is a different drawable; picking the wrong one changes the icon shown.
     */
    public static final int errorIcon = R.drawable.error_icon;
    public static final int ic_error = R.drawable.ic_error;
    public static final int ic_information = R.drawable.ic_information;
    public static final int img_no_chargers = R.drawable.img_no_chargers;
    public static final int messageIcon = R.drawable.message_icon;
    public static final int networkImage = R.drawable.network_image;
    /**
     * primaryStoryImage, secondaryStoryImage, tertiaryStoryImage, quaternaryStoryImage and
     * quinaryStoryImage are five separate drawables, and alphabetical order scatters them through
     * the list.
     */
    public static final int primaryStoryImage = R.drawable.primary_story_image;
    public static final int pulsar_halo = R.drawable.pulsar_halo;
    public static final int pulsar_image = R.drawable.pulsar_image;
    public static final int pulsar_shadow = R.drawable.pulsar_shadow;
    public static final int pulsar_socket_halo = R.drawable.pulsar_socket_halo;
    public static final int pulsar_socket_image = R.drawable.pulsar_socket_image;
    public static final int pulsar_socket_shadow = R.drawable.pulsar_socket_shadow;
    public static final int quasar_2_halo = R.drawable.quasar_2_halo;
    public static final int quasar_2_image = R.drawable.quasar_2_image;
    public static final int quasar_2_shadow = R.drawable.quasar_2_shadow;
    public static final int quasar_halo = R.drawable.quasar_halo;
    public static final int quasar_image = R.drawable.quasar_image;
    public static final int quasar_shadow = R.drawable.quasar_shadow;
    public static final int quaternaryStoryImage = R.drawable.quaternary_story_image;
    public static final int quinaryStoryImage = R.drawable.quinary_story_image;
    public static final int secondaryStoryImage = R.drawable.secondary_story_image;
    public static final int smartAssistanceIcon = R.drawable.smart_assistance_icon;
    public static final int tariffIcon = R.drawable.tariff_icon;
    public static final int tertiaryStoryImage = R.drawable.tertiary_story_image;
    public static final int websiteSupportIcon = R.drawable.website_support_icon;
}
