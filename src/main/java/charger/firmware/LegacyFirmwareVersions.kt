/*
 * Maps each charger model to minimum cloud and Bluetooth firmware versions, using a different
 * assignment from FirmwareVersions. Here most models require both channels, and three pair an
 * explicit Bluetooth minimum with a cloud minimum of 0.0.0. The when has no else branch, so it
 * must cover every PrivorioSoldeLor value, and a new enum value must be placed here as well.
 */
package charger.firmware

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

class LegacyFirmwareVersions(
    private val soldeLor: PrivorioSoldeLor
) : RequiredVersionProvider {
    override fun getRequiredVersion(): MinVersionRequired =
        when(soldeLor) {
            // Each model in this group takes the bothRequired preset and no per-model version.
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.PULSAR_PLUS,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.COMMANDER_2,
            PrivorioSoldeLor.QUASAR,
            PrivorioSoldeLor.QUASAR_2,
            PrivorioSoldeLor.QUASAR_2_NA,
            PrivorioSoldeLor.PULSAR_ABL_2025,
            PrivorioSoldeLor.PULSAR_PRO_2025,
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_MAX_2025,
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> {
                MinVersionRequired.bothRequired
            }

            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.COMMANDER,
            PrivorioSoldeLor.PULSAR_CHINA -> MinVersionRequired.cloudOnly

            // Sets the cloud minimum to the lowest version number, so the Bluetooth minimum of
            // 2.6.1 is the requirement that matters.
            PrivorioSoldeLor.COMMANDER_BT -> {
                MinVersionRequired(
                    cloud = VersionRequirement.FromVersion("0.0.0"),
                    bluetooth = VersionRequirement.FromVersion("2.6.1")
                )
            }

            // COPPER and COPPER_BUSINESS share the same pair: cloud 0.0.0 and Bluetooth 3.4.5.
            PrivorioSoldeLor.COPPER -> {
                MinVersionRequired(
                    cloud = VersionRequirement.FromVersion("0.0.0"),
                    bluetooth = VersionRequirement.FromVersion("3.4.5")
                )
            }

            PrivorioSoldeLor.COPPER_BUSINESS -> {
                MinVersionRequired(
                    cloud = VersionRequirement.FromVersion("0.0.0"),
                    bluetooth = VersionRequirement.FromVersion("3.4.5")
                )
            }
            // These four models have no version requirement, as they do in FirmwareVersions.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }

    companion object
}
