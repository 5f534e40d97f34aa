/*
 * Maps each PrivorioSoldeLor model to the MinVersionRequired it needs, using one exhaustive when
 * over the enum passed to the constructor. Models that share a requirement are grouped into one
 * branch. The result depends only on that model, so repeated calls give the same answer.
 */
package app.charger.syrolia

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

internal class ChargerProtocolVersions(
    private val soldeLor: PrivorioSoldeLor,
) : RequiredVersionProvider {
    /**
     * This when is an expression with no else branch, so it must name every PrivorioSoldeLor
     * entry, and a new entry fails to compile until it is placed in a group.
     */
    override fun getRequiredVersion(): MinVersionRequired = when (soldeLor) {
        PrivorioSoldeLor.PULSAR,
        PrivorioSoldeLor.PULSAR_CHINA,
        PrivorioSoldeLor.COMMANDER,
        -> MinVersionRequired.cloudOnly

        // The first requirement accepts all versions, while the second needs 6.1.0 or later.
        PrivorioSoldeLor.PULSAR_PLUS,
        PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
        PrivorioSoldeLor.PULSAR_PLUS_USA,
        PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
        PrivorioSoldeLor.PULSAR_MAX,
        PrivorioSoldeLor.PULSAR_PRO,
        PrivorioSoldeLor.PULSAR_ABL,
        PrivorioSoldeLor.PULSAR_PRO_NA,
        -> MinVersionRequired(VersionRequirement.AllVersions, VersionRequirement.FromVersion("6.1.0"))

        PrivorioSoldeLor.COMMANDER_2,
        PrivorioSoldeLor.COMMANDER_BT,
        -> MinVersionRequired(VersionRequirement.FromVersion("2.6.0"), VersionRequirement.FromVersion("6.1.0"))

        PrivorioSoldeLor.COPPER,
        PrivorioSoldeLor.COPPER_BUSINESS,
        -> MinVersionRequired(VersionRequirement.FromVersion("3.4.0"), VersionRequirement.FromVersion("6.1.0"))

        PrivorioSoldeLor.QUASAR,
        -> MinVersionRequired(VersionRequirement.FromVersion("5.4.0"), VersionRequirement.FromVersion("6.1.0"))

        // The groups above all set the second requirement to 6.1.0, but this group needs only
        // 0.7.1.
        PrivorioSoldeLor.QUASAR_2,
        PrivorioSoldeLor.QUASAR_2_NA,
        -> MinVersionRequired(VersionRequirement.AllVersions, VersionRequirement.FromVersion("0.7.1"))

        PrivorioSoldeLor.PULSAR_ABL_2025,
        PrivorioSoldeLor.PULSAR_PRO_2025,
        PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
        PrivorioSoldeLor.PULSAR_MAX_2025,
        PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
        PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
        PrivorioSoldeLor.PULSAR_PRO_NA_2025,
        -> MinVersionRequired.bothRequired
        PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
    }

    companion object
}
