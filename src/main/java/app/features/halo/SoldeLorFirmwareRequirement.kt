/*
 * Gives the minimum firmware a charger model needs for this feature. Each PrivorioSoldeLor value
 * is put in a group, and each group maps to one MinVersionRequired that RequiredVersionProvider
 * callers read.
 */
package app.features.halo

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioSoldeLor.*

class SoldeLorFirmwareRequirement(
    private val soldeLor: PrivorioSoldeLor
) : RequiredVersionProvider {
    // This is a getter, so it is worked out from soldeLor on each read. The when has no else
    // branch, so every new PrivorioSoldeLor value must be placed in a group.
    override fun getRequiredVersion(): MinVersionRequired =
        when (soldeLor) {
            // These three models share a Bluetooth floor of 5.8.0, with NoVersion on the cloud
            // side.
            PULSAR_PLUS,
            PULSAR_SOCKET_PLUS,
            PULSAR_MAX -> MinVersionRequired(
                bluetooth = VersionRequirement.FromVersion("5.8.0"),
                cloud = VersionRequirement.NoVersion
            )

            // The Energy Star variant is kept out of the PULSAR_PLUS group because it has its own
            // Bluetooth floor of 6.4.0.
            PULSAR_PLUS_ENERGY_STAR -> MinVersionRequired(
                bluetooth = VersionRequirement.FromVersion("6.4.0"),
                cloud = VersionRequirement.NoVersion
            )

            // The USA variant has its own Bluetooth floor of 5.10.0.
            PULSAR_PLUS_USA -> MinVersionRequired(
                bluetooth = VersionRequirement.FromVersion("5.10.0"),
                cloud = VersionRequirement.NoVersion
            )

            // These models use AllVersions for Bluetooth instead of a FromVersion floor.
            PULSAR_PRO,
            PULSAR_PRO_NA,
            PULSAR_ABL -> MinVersionRequired(
                bluetooth = VersionRequirement.AllVersions,
                cloud = VersionRequirement.NoVersion
            )

            // The 2025 models and PULSAR_PRO_SOCKET_MID reuse the shared bluetoothOnly value
            // instead of building their own.
            PULSAR_PRO_2025,
            PULSAR_PRO_NA_2025,
            PULSAR_PRO_SOCKET_MID,
            PULSAR_PRO_SHUTTER_2025,
            PULSAR_MAX_2025,
            PULSAR_MAX_SHUTTER_2025,
            PULSAR_ABL_2025 -> MinVersionRequired.bluetoothOnly

            PULSAR_CHINA,
            PULSAR,
            QUASAR,
            QUASAR_2,
            QUASAR_2_NA,
            COMMANDER,
            COMMANDER_2,
            COMMANDER_BT,
            COPPER,
            COPPER_BUSINESS -> MinVersionRequired.cloudOnly
            // The last four models take noRequirement.
            HOMEBOX, NX1081, NX1082, IVE1091 -> MinVersionRequired.noRequirement
        }

    companion object
}
