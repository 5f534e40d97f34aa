/*
 * Maps each charger model to the minimum firmware versions it needs, split into a cloud
 * requirement and a Bluetooth requirement. The when has no else branch, so it must cover every
 * PrivorioSoldeLor value, and a new enum value stops compilation until it gets a branch here. Each
 * model gets either a shared preset (cloudOnly, bluetoothOnly or noRequirement) or a specific
 * cloud minimum with no Bluetooth version.
 */
package charger.firmware

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

class FirmwareVersions(
    private val soldeLor: PrivorioSoldeLor
) : RequiredVersionProvider {
    override fun getRequiredVersion(): MinVersionRequired =
        when (soldeLor) {
            // These models take the shared cloud-only preset and no specific version.
            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.COMMANDER,
            PrivorioSoldeLor.COMMANDER_BT,
            PrivorioSoldeLor.PULSAR_CHINA -> MinVersionRequired.cloudOnly

            // The second argument is the Bluetooth requirement; NoVersion leaves this
            // model with only a cloud minimum.
            PrivorioSoldeLor.PULSAR_PLUS -> {
                MinVersionRequired(
                    cloud = VersionRequirement.FromVersion("4.6.5"),
                    bluetooth = VersionRequirement.NoVersion
                )
            }

            // Same shape as PULSAR_PLUS but with an earlier cloud minimum: 4.5.6 against 4.6.5.
            PrivorioSoldeLor.PULSAR_PLUS_USA -> {
                MinVersionRequired(
                    cloud = VersionRequirement.FromVersion("4.5.6"),
                    bluetooth = VersionRequirement.NoVersion
                )
            }

            PrivorioSoldeLor.COMMANDER_2 -> {
                MinVersionRequired(
                    cloud = VersionRequirement.FromVersion("4.6.5"),
                    bluetooth = VersionRequirement.NoVersion
                )
            }

            // COPPER and COPPER_BUSINESS differ here: 4.3.0 for COPPER and 4.5.5 for
            // COPPER_BUSINESS.
            PrivorioSoldeLor.COPPER -> {
                MinVersionRequired(
                    cloud = VersionRequirement.FromVersion("4.3.0"),
                    bluetooth = VersionRequirement.NoVersion
                )
            }

            PrivorioSoldeLor.COPPER_BUSINESS -> {
                MinVersionRequired(
                    cloud = VersionRequirement.FromVersion("4.5.5"),
                    bluetooth = VersionRequirement.NoVersion
                )
            }

            PrivorioSoldeLor.QUASAR -> {
                MinVersionRequired(
                    cloud = VersionRequirement.FromVersion("4.2.0"),
                    bluetooth = VersionRequirement.NoVersion
                )
            }

            // Every model in this group uses the Bluetooth-only preset, whereas
            // LegacyFirmwareVersions puts all of them on bothRequired.
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.QUASAR_2,
            PrivorioSoldeLor.QUASAR_2_NA,
            PrivorioSoldeLor.PULSAR_ABL_2025,
            PrivorioSoldeLor.PULSAR_PRO_2025,
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_MAX_2025,
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> MinVersionRequired.bluetoothOnly
            // These four models carry no version requirement on either channel.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }

    companion object
}
