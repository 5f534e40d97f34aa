/*
 * Maps each charger model to the minimum versions that a feature requires over the cloud and over
 * Bluetooth. The model is fixed at construction, and getRequiredVersion picks one of five groups
 * for it, so the same instance always gives the same answer.
 */
package app.charging.status

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * The model passed in is the only input; nothing else is read when resolving the requirement.
 */
internal class ChargerVersionRangeProvider(private val soldeLor: PrivorioSoldeLor) :
    RequiredVersionProvider {

    /**
     * No else branch, so this compiles only while every PrivorioSoldeLor is listed; a new model
     * must be placed in one group.
     */
    override fun getRequiredVersion(): MinVersionRequired =
        when (soldeLor) {
            // These two models get the predefined cloudOnly requirement and not an explicit
            // version pair.
            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.PULSAR_CHINA -> {
                MinVersionRequired.cloudOnly
            }

            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.PULSAR_ABL_2025,
            PrivorioSoldeLor.PULSAR_PRO_2025,
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_MAX_2025,
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> {
                // Every model in this group shares the predefined bothRequired value.
                MinVersionRequired.bothRequired
            }

            PrivorioSoldeLor.PULSAR_PLUS,
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.COMMANDER,
            PrivorioSoldeLor.COMMANDER_BT,
            PrivorioSoldeLor.COMMANDER_2,
            PrivorioSoldeLor.COPPER,
            PrivorioSoldeLor.COPPER_BUSINESS,
            PrivorioSoldeLor.QUASAR -> {
                // For these models both channels need at least version 6.0.0; a new instance is
                // built on every call.
                MinVersionRequired(
                    cloud = VersionRequirement.FromVersion("6.0.0"),
                    bluetooth = VersionRequirement.FromVersion("6.0.0")
                )
            }

            PrivorioSoldeLor.QUASAR_2,
            PrivorioSoldeLor.QUASAR_2_NA -> {
                // Same shape as the group above, but both channels have 0.7.0 as their threshold.
                MinVersionRequired(
                    cloud = VersionRequirement.FromVersion("0.7.0"),
                    bluetooth = VersionRequirement.FromVersion("0.7.0")
                )
            }
            // These models get noRequirement, so no version check applies to them.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }

    private companion object
}
