/*
 * Chooses the minimum version requirement for the one charger model given at construction, and
 * serves it to callers through RequiredVersionProvider. Models fall into four groups: cloud only,
 * explicit version strings, both required, and no requirement.
 */
package app.features2

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * Provides version requirements for a specific charger model.
 */
class ChargerVersionProvider(
    private val soldeLor: PrivorioSoldeLor
) : RequiredVersionProvider {
    /**
     * The result depends only on soldeLor, so repeated calls on one instance always return the
     * same requirement.
     */
    override fun getRequiredVersion(): MinVersionRequired {
        // There is no else branch, so a new PrivorioSoldeLor value fails to compile until it is
        // added to one of the groups below.
        return when (soldeLor) {
            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.PULSAR_CHINA,
            PrivorioSoldeLor.PULSAR_PLUS,
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.COMMANDER,
            PrivorioSoldeLor.COMMANDER_BT,
            PrivorioSoldeLor.COMMANDER_2,
            PrivorioSoldeLor.COPPER,
            PrivorioSoldeLor.COPPER_BUSINESS,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.PULSAR_ABL_2025,
            PrivorioSoldeLor.PULSAR_PRO_2025,
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_MAX_2025,
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
            PrivorioSoldeLor.PULSAR_PRO_NA_2025,

            -> MinVersionRequired.cloudOnly

            // QUASAR is the only model given explicit versions, and it demands the same version
            // string on both the cloud and the bluetooth channel.
            PrivorioSoldeLor.QUASAR -> {
                MinVersionRequired(
                    cloud = VersionRequirement.FromVersion("5.11.17"),
                    bluetooth = VersionRequirement.FromVersion("5.11.17")
                )
            }

            // QUASAR_2 and QUASAR_2_NA share MinVersionRequired.bothRequired instead of carrying
            // explicit version strings as QUASAR does.
            PrivorioSoldeLor.QUASAR_2,
            PrivorioSoldeLor.QUASAR_2_NA,
            -> MinVersionRequired.bothRequired
            // These four models map to noRequirement; moving a model to another group changes only
            // which shared requirement object it returns.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }
    }
}
