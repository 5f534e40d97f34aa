/*
 * Maps each charger model to the minimum firmware it needs before the feature can be used, over
 * both Bluetooth and cloud. The model is fixed at construction, so one instance answers for one
 * charger. Older models get explicit version strings, newer ones share the bothRequired constant,
 * and a few get noRequirement.
 */
package app.charger.feature3

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * getRequiredVersion reads no other state and allocates a new MinVersionRequired on each call for
 * the explicitly versioned models.
 */
class ChargerFirmwareVersionProvider(
    private val soldeLor: PrivorioSoldeLor
) : RequiredVersionProvider {

    /**
     * This when has no else, so a new PrivorioSoldeLor value breaks compilation here until it
     * is mapped. OTA and real minimums are kept equal in every branch.
     */
    override fun getRequiredVersion(): MinVersionRequired = when(soldeLor) {
        // PULSAR's minimum is written "370" without dots; how that string compares is decided by
        // VersionRequirement.
        PrivorioSoldeLor.PULSAR -> MinVersionRequired(
            bluetooth = VersionRequirement.FromVersion(minVersion = "370"),
            cloud = VersionRequirement.FromVersion(minVersion = "370")
        )
        PrivorioSoldeLor.PULSAR_PLUS -> MinVersionRequired(
            bluetooth = VersionRequirement.FromVersion(minVersion = "3.9.0"),
            cloud = VersionRequirement.FromVersion(minVersion = "3.9.0")
        )

        // COMMANDER_BT and COMMANDER need the same minimum, yet they sit in separate branches.
        PrivorioSoldeLor.COMMANDER_BT -> MinVersionRequired(
            bluetooth = VersionRequirement.FromVersion(minVersion = "2.8.0"),
            cloud = VersionRequirement.FromVersion(minVersion = "2.8.0")
        )
        PrivorioSoldeLor.COMMANDER -> MinVersionRequired(
            bluetooth = VersionRequirement.FromVersion(minVersion = "2.8.0"),
            cloud = VersionRequirement.FromVersion(minVersion = "2.8.0")
        )
        // COPPER and COPPER_BUSINESS share one branch and one minimum.
        PrivorioSoldeLor.COPPER,
        PrivorioSoldeLor.COPPER_BUSINESS -> MinVersionRequired(
            bluetooth = VersionRequirement.FromVersion(minVersion = "3.6.0"),
            cloud = VersionRequirement.FromVersion(minVersion = "3.6.0")
        )
        // These models take no explicit version here, only the shared bothRequired constant.
        PrivorioSoldeLor.PULSAR_ABL,
        PrivorioSoldeLor.PULSAR_PRO,
        PrivorioSoldeLor.PULSAR_PRO_NA,
        PrivorioSoldeLor.PULSAR_PLUS_USA,
        PrivorioSoldeLor.PULSAR_MAX,
        PrivorioSoldeLor.COMMANDER_2,
        PrivorioSoldeLor.QUASAR,
        PrivorioSoldeLor.QUASAR_2,
        PrivorioSoldeLor.QUASAR_2_NA,
        PrivorioSoldeLor.PULSAR_CHINA,
        PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
        PrivorioSoldeLor.PULSAR_ABL_2025,
        PrivorioSoldeLor.PULSAR_PRO_2025,
        PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
        PrivorioSoldeLor.PULSAR_MAX_2025,
        PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
        PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
        PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> MinVersionRequired.bothRequired

        // Gives the same result as the group above, though it sits in its own branch.
        PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR -> MinVersionRequired.bothRequired
        // For these four models, no firmware version is required.
        PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
    }

    companion object

}
