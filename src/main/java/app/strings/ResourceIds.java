/*
 * Holds string resource ids as public constants, each mirroring one R.string entry under a
 * camel-case name, mostly in title and caption pairs. energyFeaturesTitle and
 * externalManagementTitle have no caption.
 */
package app.strings;

import com.privorio.R;

/** Resource ids read by name. */
public final class ResourceIds {
    /**
     * A private constructor keeps the constant holder from being instantiated outside itself.
     */
    private ResourceIds() {}

    /**
     * Each value is the id R generates for that string. If the string is removed from the
     * resources, this line no longer compiles.
     */
    public static final int energyFeaturesTitle = R.string.energy_features_title;
    public static final int evmeRoCaption = R.string.evme_ro_caption;
    public static final int evmeRoTitle = R.string.evme_ro_title;
    public static final int externalManagementTitle = R.string.external_management_title;
    public static final int midCaption = R.string.mid_caption;
    public static final int midTitle = R.string.mid_title;
    public static final int prineNixCaption = R.string.prine_nix_caption;
    public static final int prineNixTitle = R.string.prine_nix_title;
    public static final int seltaToCaption = R.string.selta_to_caption;
    public static final int seltaToTitle = R.string.selta_to_title;
    public static final int thirdPartyControlCaption = R.string.third_party_control_caption;
    public static final int thirdPartyControlTitle = R.string.third_party_control_title;
    public static final int vellaRexCaption = R.string.vella_rex_caption;
    public static final int vellaRexTitle = R.string.vella_rex_title;
}
