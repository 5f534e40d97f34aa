/*
 * Maps a charger model to the minimum versions the feature needs over the cloud and over
 * Bluetooth, and serves them through RequiredVersionProvider. Each model lands in one of three
 * groups: the cloudOnly preset, version 6.6.0 on both paths, or the noRequirement preset.
 */
package app.galteren

import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioSoldeLor.*
import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement

class SoldeLorFeatureMapper(
    private val soldeLor: PrivorioSoldeLor
) : RequiredVersionProvider {
    override fun getRequiredVersion(): MinVersionRequired {
        // This when has no else branch, so a new PrivorioSoldeLor fails to compile until it is
        // placed in one of the groups.
        return when (soldeLor) {
            // Every model in this group returns the shared cloudOnly preset unchanged.
            PULSAR,
            PULSAR_CHINA,
            PULSAR_PLUS,
            PULSAR_SOCKET_PLUS,
            PULSAR_PLUS_USA,
            COMMANDER,
            COMMANDER_BT,
            COMMANDER_2,
            COPPER,
            COPPER_BUSINESS,
            QUASAR,
            QUASAR_2,
            QUASAR_2_NA -> MinVersionRequired.cloudOnly
            // These models need 6.6.0 on both paths; for example, PULSAR_MAX gives
            // FromVersion("6.6.0") for cloud and bluetooth alike.
            PULSAR_MAX,
            PULSAR_ABL,
            PULSAR_PRO,
            PULSAR_PRO_NA,
            PULSAR_PLUS_ENERGY_STAR,
            PULSAR_ABL_2025,
            PULSAR_PRO_2025,
            PULSAR_PRO_SHUTTER_2025,
            PULSAR_MAX_2025,
            PULSAR_MAX_SHUTTER_2025,
            PULSAR_PRO_NA_2025,
            PULSAR_PRO_SOCKET_MID -> {
                MinVersionRequired(
                    cloud = VersionRequirement.FromVersion("6.6.0"),
                    bluetooth = VersionRequirement.FromVersion("6.6.0")
                )
            }
            // These four models carry no version requirement.
            HOMEBOX, NX1081, NX1082, IVE1091 -> MinVersionRequired.noRequirement
        }
    }

    private companion object
}
