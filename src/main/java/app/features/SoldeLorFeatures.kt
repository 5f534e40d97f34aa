/*
 * Maps each charger model to the minimum Bluetooth and cloud firmware versions a feature needs.
 * The when over the model has no else branch, so adding a new model value stops compilation until
 * it is placed in one of the groups here. Models fall into five groups: a Bluetooth minimum of
 * 3.4.0, a Bluetooth minimum of 2.6.0, the cloudOnly preset, any Bluetooth version, or no
 * requirement.
 */
package app.features

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

internal class SoldeLorFeatures(
    private val soldeLor: PrivorioSoldeLor,
) : RequiredVersionProvider {

    /**
     * The result depends only on the model given to the constructor, so it is the same on every
     * call for one instance.
     */
    override fun getRequiredVersion(): MinVersionRequired = when (soldeLor) {
        // Copper models need Bluetooth version 3.4.0 or later, and cloud never qualifies.
        PrivorioSoldeLor.COPPER,
        PrivorioSoldeLor.COPPER_BUSINESS,
        -> MinVersionRequired(
            bluetooth = VersionRequirement.FromVersion("3.4.0"),
            cloud = VersionRequirement.NoVersion,
        )
        // COMMANDER_BT needs Bluetooth version 2.6.0 or later.
        PrivorioSoldeLor.COMMANDER_BT,
        -> MinVersionRequired(
            bluetooth = VersionRequirement.FromVersion("2.6.0"),
            cloud = VersionRequirement.NoVersion,
        )
        // These models use the shared cloudOnly preset instead of a per-model Bluetooth minimum.
        PrivorioSoldeLor.PULSAR,
        PrivorioSoldeLor.PULSAR_CHINA,
        PrivorioSoldeLor.PULSAR_PLUS,
        PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
        PrivorioSoldeLor.PULSAR_PLUS_USA,
        PrivorioSoldeLor.PULSAR_MAX,
        PrivorioSoldeLor.PULSAR_ABL,
        PrivorioSoldeLor.PULSAR_PRO_NA,
        PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
        PrivorioSoldeLor.COMMANDER,
        PrivorioSoldeLor.PULSAR_ABL_2025,
        PrivorioSoldeLor.PULSAR_MAX_2025,
        PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
        -> MinVersionRequired.cloudOnly

        // Any Bluetooth version qualifies for these models.
        PrivorioSoldeLor.PULSAR_PRO,
        PrivorioSoldeLor.COMMANDER_2,
        PrivorioSoldeLor.QUASAR,
        PrivorioSoldeLor.QUASAR_2,
        PrivorioSoldeLor.QUASAR_2_NA,
        PrivorioSoldeLor.PULSAR_PRO_2025,
        PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
        PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
        PrivorioSoldeLor.PULSAR_PRO_NA_2025,
        -> MinVersionRequired(
            bluetooth = VersionRequirement.AllVersions,
            cloud = VersionRequirement.NoVersion,
        )
        // These four models take the noRequirement preset; group order has no effect since each
        // model appears in exactly one branch.
        PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
    }

    private companion object
}
