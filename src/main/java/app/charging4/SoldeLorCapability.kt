/*
 * Maps each charger model to the minimum version requirement that the availability checks use
 * through RequiredVersionProvider. The model is fixed at construction, and getRequiredVersion is a
 * pure lookup with no state or side effects. Most models, from the Pulsar, Commander, Copper and
 * Quasar lines, need MinVersionRequired.bothRequired. Four models need nothing, so adding a model
 * means choosing which group it joins.
 */
package app.charging4

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import com.privorio.sdk.model.PrivorioSoldeLor

class SoldeLorCapability(private val soldeLor: PrivorioSoldeLor) : RequiredVersionProvider {

    /**
     * This is a when expression with no else, so it must cover every PrivorioSoldeLor constant.
     * Adding a model breaks compilation until it is listed here.
     */
    override fun getRequiredVersion(): MinVersionRequired = when (this.soldeLor) {
        // Every model in this group gets the same result, bothRequired, including the 2025
        // variants and the North American variants.
        PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
        PrivorioSoldeLor.PULSAR_PRO,
        PrivorioSoldeLor.PULSAR_PRO_NA,
        PrivorioSoldeLor.PULSAR_PLUS,
        PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
        PrivorioSoldeLor.PULSAR_PLUS_USA,
        PrivorioSoldeLor.PULSAR_MAX,
        PrivorioSoldeLor.PULSAR_ABL,
        PrivorioSoldeLor.COPPER_BUSINESS,
        PrivorioSoldeLor.PULSAR,
        PrivorioSoldeLor.COMMANDER,
        PrivorioSoldeLor.COPPER,
        PrivorioSoldeLor.COMMANDER_2,
        PrivorioSoldeLor.COMMANDER_BT,
        PrivorioSoldeLor.QUASAR,
        PrivorioSoldeLor.QUASAR_2,
        PrivorioSoldeLor.QUASAR_2_NA,
        PrivorioSoldeLor.PULSAR_CHINA,
        PrivorioSoldeLor.PULSAR_ABL_2025,
        PrivorioSoldeLor.PULSAR_PRO_2025,
        PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
        PrivorioSoldeLor.PULSAR_MAX_2025,
        PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
        PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
        PrivorioSoldeLor.PULSAR_PRO_NA_2025-> MinVersionRequired.bothRequired
        // These four models skip any version gate and get noRequirement.
        PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
    }
}
