/*
 * Supplies the minimum version requirement for the single charger model fixed at construction. The
 * result depends only on that model, so repeated calls give the same value.
 */
package app.charger.syrotro

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import com.privorio.sdk.model.PrivorioSoldeLor

class SoldeLorMapper(
    private val soldeLor: PrivorioSoldeLor
) : RequiredVersionProvider {

    /**
     * Every model maps to cloudOnly except QUASAR_2_NA, which maps to bothRequired. The when has
     * no else branch, so adding a PrivorioSoldeLor entry stops compilation until that model
     * gets a mapping here.
     */
    override fun getRequiredVersion(): MinVersionRequired {
        return when (soldeLor) {
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_PRO -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_PLUS_USA -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_PRO_NA -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_PLUS -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_MAX -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_CHINA -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_ABL -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.COMMANDER -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.COMMANDER_BT -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.COMMANDER_2 -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.COPPER -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.COPPER_BUSINESS -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.QUASAR -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.QUASAR_2 -> MinVersionRequired.cloudOnly
            // QUASAR_2_NA is the only model that maps to bothRequired.
            PrivorioSoldeLor.QUASAR_2_NA -> MinVersionRequired.bothRequired
            PrivorioSoldeLor.PULSAR_ABL_2025 -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_PRO_2025 -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025 -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_MAX_2025 -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025 -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID -> MinVersionRequired.cloudOnly
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> MinVersionRequired.cloudOnly
            // These four models map to noRequirement, and neither cloudOnly nor bothRequired
            // applies to them. Grouping them in one branch keeps the when exhaustive without an
            // else.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }
    }
}
