/*
 * Maps each PrivorioSoldeLor value to the minimum versions required over Bluetooth and over the
 * cloud. The result depends only on the model given at construction. Because the when has no else
 * branch, any new PrivorioSoldeLor value must be placed in one of the branches before this
 * compiles.
 */
package ocpp.config2

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

class ChargerProtocolVersions(private val soldeLor: PrivorioSoldeLor) :
    RequiredVersionProvider {

    companion object {
        private const val MINIMUM_VERSION_PULSAR_FLEXIBLE_OCPP = "4.5.0"
        private const val MINIMUM_VERSION_COPPER_FLEXIBLE_OCPP = "4.3.0"
        /**
         * Shares the Pulsar minimum, so changing MINIMUM_VERSION_PULSAR_FLEXIBLE_OCPP also changes
         * the requirement for COMMANDER_2.
         */
        private const val MINIMUM_VERSION_COMMANDER_FLEXIBLE_OCPP = MINIMUM_VERSION_PULSAR_FLEXIBLE_OCPP
        private const val MINIMUM_VERSION_QUASAR_FLEXIBLE_OCPP = "5.10.0"
    }

    /**
     * Models with an explicit minimum get the same version for both channels. Every other model
     * gets one of the three shared MinVersionRequired values.
     */
    override fun getRequiredVersion(): MinVersionRequired = when (soldeLor) {
        PrivorioSoldeLor.PULSAR,
        PrivorioSoldeLor.PULSAR_CHINA,
        PrivorioSoldeLor.COMMANDER,
        PrivorioSoldeLor.COMMANDER_BT,
        PrivorioSoldeLor.COPPER -> MinVersionRequired.cloudOnly

        // The Bluetooth and cloud versions are both checked against the same minimum, for example 4.5.0 for
        // Pulsar Plus.
        PrivorioSoldeLor.PULSAR_PLUS -> MinVersionRequired(
            bluetooth = VersionRequirement.FromVersion(MINIMUM_VERSION_PULSAR_FLEXIBLE_OCPP),
            cloud = VersionRequirement.FromVersion(MINIMUM_VERSION_PULSAR_FLEXIBLE_OCPP)
        )

        // COPPER_BUSINESS requires 4.3.0, which is lower than the 4.5.0 shared by PULSAR_PLUS and
        // COMMANDER_2.
        PrivorioSoldeLor.COPPER_BUSINESS -> MinVersionRequired(
            bluetooth = VersionRequirement.FromVersion(MINIMUM_VERSION_COPPER_FLEXIBLE_OCPP),
            cloud = VersionRequirement.FromVersion(MINIMUM_VERSION_COPPER_FLEXIBLE_OCPP)
        )

        PrivorioSoldeLor.COMMANDER_2 -> MinVersionRequired(
            bluetooth = VersionRequirement.FromVersion(MINIMUM_VERSION_COMMANDER_FLEXIBLE_OCPP),
            cloud = VersionRequirement.FromVersion(MINIMUM_VERSION_COMMANDER_FLEXIBLE_OCPP)
        )

        PrivorioSoldeLor.QUASAR -> MinVersionRequired(
            bluetooth = VersionRequirement.FromVersion(MINIMUM_VERSION_QUASAR_FLEXIBLE_OCPP),
            cloud = VersionRequirement.FromVersion(MINIMUM_VERSION_QUASAR_FLEXIBLE_OCPP)
        )

        // These models use the shared bothRequired value rather than a model-specific minimum.
        PrivorioSoldeLor.PULSAR_PRO,
        PrivorioSoldeLor.PULSAR_PRO_NA,
        PrivorioSoldeLor.PULSAR_PLUS_USA,
        PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
        PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
        PrivorioSoldeLor.PULSAR_MAX,
        PrivorioSoldeLor.PULSAR_ABL,
        PrivorioSoldeLor.PULSAR_ABL_2025,
        PrivorioSoldeLor.PULSAR_PRO_2025,
        PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
        PrivorioSoldeLor.PULSAR_MAX_2025,
        PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
        PrivorioSoldeLor.QUASAR_2,
        PrivorioSoldeLor.QUASAR_2_NA,
        PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
        PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> MinVersionRequired.bothRequired
        // These four models are given noRequirement.
        PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
    }
}
