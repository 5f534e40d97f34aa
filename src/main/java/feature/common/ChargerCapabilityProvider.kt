/*
 * Picks, for each charger model, the version requirement a feature needs, using one of three fixed
 * outcomes. Callers build an instance for one model and call getRequiredVersion through the
 * RequiredVersionProvider interface.
 */
package feature.common

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

class ChargerCapabilityProvider(private val soldeLor: PrivorioSoldeLor) : RequiredVersionProvider {
    override fun getRequiredVersion(): MinVersionRequired {
        // The when has no else branch, so it must list every model value, and a new value fails
        // compilation until it is placed in one of the groups below.
        return when (soldeLor) {
            PrivorioSoldeLor.PULSAR, PrivorioSoldeLor.PULSAR_CHINA, PrivorioSoldeLor.COMMANDER -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
                PrivorioSoldeLor.PULSAR_PRO,
                PrivorioSoldeLor.PULSAR_PRO_NA,
                PrivorioSoldeLor.PULSAR_PLUS,
                PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
                PrivorioSoldeLor.PULSAR_PLUS_USA,
                PrivorioSoldeLor.PULSAR_MAX,
                PrivorioSoldeLor.PULSAR_ABL, PrivorioSoldeLor.COMMANDER_2,
                PrivorioSoldeLor.COMMANDER_BT,
                PrivorioSoldeLor.COPPER,
                PrivorioSoldeLor.COPPER_BUSINESS,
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
                // This group is built inline rather than from a preset: any cloud version is
                // accepted and no Bluetooth version is.
                MinVersionRequired(
                    cloud = VersionRequirement.AllVersions,
                    bluetooth = VersionRequirement.NoVersion,
                )
            }
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }
    }
}
