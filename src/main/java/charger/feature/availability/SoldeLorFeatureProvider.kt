/*
 * Maps the charger model given at construction to the minimum version a feature needs. Twenty-five
 * listed models return cloudOnly and four return noRequirement. Because the model is fixed per
 * instance, every call on one provider returns the same answer.
 */
package charger.feature.availability

import com.privorio.sdk.model.PrivorioSoldeLor
import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider

class SoldeLorFeatureProvider(private val soldeLor: PrivorioSoldeLor) : RequiredVersionProvider {
    /**
     * Computes the result on each call from the stored model, with no caching or side effects.
     */
    override fun getRequiredVersion(): MinVersionRequired {
        // Every listed model maps to cloudOnly, so the model never changes the result. The when
        // has no else branch, so a new PrivorioSoldeLor value will not compile until it is
        // listed here.
        return when (soldeLor) {
            // Every model in this group, for example PULSAR_MAX or QUASAR_2, returns cloudOnly.
            // Moving a model to the other group changes its requirement.
            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.PULSAR_CHINA,
            PrivorioSoldeLor.COMMANDER,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.PULSAR_PLUS,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.COMMANDER_BT,
            PrivorioSoldeLor.COMMANDER_2,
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
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> MinVersionRequired.cloudOnly
            // These four models (HOMEBOX, NX1081, NX1082 and IVE1091) return noRequirement instead
            // of cloudOnly.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }
    }
}
