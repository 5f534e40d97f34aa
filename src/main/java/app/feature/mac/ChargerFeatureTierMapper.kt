/*
 * Assigns each PrivorioSoldeLor charger model to a minimum-version tier for
 * RequiredVersionProvider: cloud only, Bluetooth only or no requirement. The tier comes from the
 * model passed at construction, so one mapper instance always answers for a single model.
 */
package app.feature.mac

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import com.privorio.sdk.model.PrivorioSoldeLor

internal class ChargerFeatureTierMapper(
    private val soldeLor: PrivorioSoldeLor
) : RequiredVersionProvider {
    /**
     * The when has no else branch, so a new PrivorioSoldeLor value will not compile until it is
     * placed in a tier.
     */
    override fun getRequiredVersion(): MinVersionRequired {
        return when (soldeLor) {
            // These three models share the cloudOnly tier; moving a model to another group changes
            // the version it requires.
            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.PULSAR_CHINA,
            PrivorioSoldeLor.COMMANDER -> MinVersionRequired.cloudOnly

            // Every model listed here falls in the bluetoothOnly tier, the largest group.
            PrivorioSoldeLor.PULSAR_PLUS,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.PULSAR_PRO_NA_2025,
            PrivorioSoldeLor.PULSAR_PRO_2025,
            PrivorioSoldeLor.PULSAR_MAX_2025,
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
            PrivorioSoldeLor.PULSAR_ABL_2025,
            PrivorioSoldeLor.COMMANDER_2,
            PrivorioSoldeLor.COMMANDER_BT,
            PrivorioSoldeLor.COPPER,
            PrivorioSoldeLor.COPPER_BUSINESS,
            PrivorioSoldeLor.QUASAR,
            PrivorioSoldeLor.QUASAR_2,
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.QUASAR_2_NA,
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_ABL -> MinVersionRequired.bluetoothOnly
            // These four models need no minimum version.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }
    }

}
