/*
 * Decides, for each PrivorioSoldeLor charger model, which cloud and Bluetooth firmware versions
 * the feature needs, and reports it through RequiredVersionProvider. The when has no else branch,
 * so every model must be listed in one of its groups, and a newly added model will not compile
 * until it is placed in one.
 */
package app.zenrorex

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioSoldeLor.*

internal class ChargerElectricalProfile(private val soldeLor: PrivorioSoldeLor) : RequiredVersionProvider {
    override fun getRequiredVersion(): MinVersionRequired =
        when (soldeLor) {
            PULSAR, PULSAR_CHINA, PULSAR_SOCKET_PLUS, PULSAR_PLUS_USA, PULSAR_PLUS_ENERGY_STAR,
            PULSAR_MAX, PULSAR_PRO_NA, COMMANDER, COMMANDER_BT, COMMANDER_2, COPPER,
            COPPER_BUSINESS, QUASAR, -> MinVersionRequired.cloudOnly

            // Both cloud and Bluetooth must be at least VERSION for these models.
            PULSAR_PLUS, PULSAR_ABL, PULSAR_PRO, PULSAR_ABL_2025, PULSAR_PRO_2025,
            PULSAR_PRO_SHUTTER_2025, PULSAR_MAX_2025, PULSAR_MAX_SHUTTER_2025,
            PULSAR_PRO_SOCKET_MID, PULSAR_PRO_NA_2025,
            -> MinVersionRequired(
                cloud = VersionRequirement.FromVersion(VERSION),
                bluetooth = VersionRequirement.FromVersion(VERSION),
            )

            // The cloud side accepts any version, but the Bluetooth side is set to NoVersion.
            QUASAR_2, QUASAR_2_NA,
            -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.NoVersion,
            )
            HOMEBOX, NX1081, NX1082, IVE1091 -> MinVersionRequired.noRequirement
        }

    private companion object {
        /**
         * The single threshold used by the FromVersion group, on both channels; changing it moves
         * the cloud and Bluetooth minimums together.
         */
        const val VERSION = "6.6.0"
    }
}
