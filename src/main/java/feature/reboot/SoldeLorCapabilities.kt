/*
 * Maps each PrivorioSoldeLor charger model to the MinVersionRequired value returned as its
 * required version. Three models get cloudOnly, four get noRequirement and the other twenty-two
 * listed get bothRequired.
 */
package feature.reboot

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioSoldeLor.*

class SoldeLorCapabilities(
    private val soldeLor: PrivorioSoldeLor,
) : RequiredVersionProvider {
    // The when has no else branch, so a new PrivorioSoldeLor value stops this from compiling until
    // it is placed in one of the groups.
    override fun getRequiredVersion(): MinVersionRequired =
        when (soldeLor) {
            COMMANDER,
            PULSAR_CHINA,
            PULSAR,
            -> MinVersionRequired.cloudOnly

            // The newer Pulsar, Commander, Copper and Quasar variants, including the 2025, NA and
            // USA models, all map to bothRequired.
            PULSAR_PLUS,
            PULSAR_MAX,
            PULSAR_PRO,
            PULSAR_PRO_NA,
            PULSAR_PRO_2025,
            PULSAR_MAX_2025,
            PULSAR_ABL,
            COMMANDER_2,
            PULSAR_PLUS_USA,
            PULSAR_ABL_2025,
            COPPER,
            COPPER_BUSINESS,
            QUASAR,
            QUASAR_2,
            COMMANDER_BT,
            QUASAR_2_NA,
            PULSAR_PLUS_ENERGY_STAR,
            PULSAR_SOCKET_PLUS,
            PULSAR_PRO_SHUTTER_2025,
            PULSAR_MAX_SHUTTER_2025,
            PULSAR_PRO_SOCKET_MID,
            PULSAR_PRO_NA_2025,
            -> MinVersionRequired.bothRequired
            HOMEBOX, NX1081, NX1082, IVE1091 -> MinVersionRequired.noRequirement
        }
}
