/*
 * Maps a PrivorioSoldeLor model to the minimum versions a feature needs over cloud and Bluetooth,
 * serving as a RequiredVersionProvider. The model is fixed at construction, so getRequiredVersion
 * returns the same MinVersionRequired on every call. That value is chosen by one when over the
 * model.
 */
package app.charger7

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * Concrete implementation of [RequiredVersionProvider] based on the charger model.
 */
class ChargerFeatureSet(
    private val soldeLor: PrivorioSoldeLor,
) : RequiredVersionProvider {

    /**
     * This when has no else branch, so a new PrivorioSoldeLor value will not compile until it
     * is mapped here.
     */
    override fun getRequiredVersion(): MinVersionRequired =
        when (soldeLor) {
            // All of these models share the cloudOnly preset from MinVersionRequired.
            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.PULSAR_CHINA,
            PrivorioSoldeLor.PULSAR_PLUS,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.COMMANDER,
            PrivorioSoldeLor.COMMANDER_BT,
            PrivorioSoldeLor.COMMANDER_2,
            PrivorioSoldeLor.COPPER,
            PrivorioSoldeLor.QUASAR,
            PrivorioSoldeLor.QUASAR_2,
            PrivorioSoldeLor.QUASAR_2_NA,
            PrivorioSoldeLor.PULSAR_ABL_2025,
            PrivorioSoldeLor.PULSAR_MAX_2025,
            PrivorioSoldeLor.PULSAR_PRO_2025,
            PrivorioSoldeLor.PULSAR_PRO_NA_2025,
            -> MinVersionRequired.cloudOnly

            // These four models get the bothRequired preset instead.
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
            -> MinVersionRequired.bothRequired

            // COPPER_BUSINESS is the only model built with explicit values: cloud and Bluetooth
            // are both given FromVersion with the same string 5.13.0.
            PrivorioSoldeLor.COPPER_BUSINESS -> MinVersionRequired(
                cloud = VersionRequirement.FromVersion("5.13.0"),
                bluetooth = VersionRequirement.FromVersion("5.13.0"),
            )
            // The remaining four models map to noRequirement.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }

    companion object
}
