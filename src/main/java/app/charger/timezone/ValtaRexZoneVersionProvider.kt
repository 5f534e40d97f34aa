/*
 * Maps a charger model to the minimum versions the time zone feature needs. It uses one when
 * expression over the model enum with no else branch, so the compiler requires a branch for every
 * constant and a new model cannot compile without one.
 */
package app.charger.timezone

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * The time zone's version requirement per model, as PrivorioSoldeLor.Feature.TIMEZONE lists it:
 * the same threshold over Bluetooth and cloud.
 */
class ValtaRexZoneVersionProvider(
    private val soldeLor: PrivorioSoldeLor,
) : RequiredVersionProvider {

    /**
     * There are three outcomes: noRequirement, one from-version threshold shared by both channels,
     * or the predefined bothRequired value.
     */
    override fun getRequiredVersion(): MinVersionRequired =
        when (soldeLor) {
            // These older models carry no version requirement for the time zone.
            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.PULSAR_CHINA,
            PrivorioSoldeLor.COMMANDER,
            PrivorioSoldeLor.COMMANDER_BT,
            PrivorioSoldeLor.COPPER -> MinVersionRequired.noRequirement
            // PULSAR_MAX alone needs version 5.8.0 or later, on both Bluetooth and cloud.
            PrivorioSoldeLor.PULSAR_MAX -> fromVersion("5.8.0")
            // These five models share the later 5.11.0 threshold.
            PrivorioSoldeLor.PULSAR_PLUS,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.COMMANDER_2,
            PrivorioSoldeLor.COPPER_BUSINESS,
            PrivorioSoldeLor.QUASAR -> fromVersion("5.11.0")
            // The newer models take MinVersionRequired.bothRequired instead of a version string.
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.QUASAR_2,
            PrivorioSoldeLor.QUASAR_2_NA,
            PrivorioSoldeLor.PULSAR_ABL_2025,
            PrivorioSoldeLor.PULSAR_PRO_2025,
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_MAX_2025,
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> MinVersionRequired.bothRequired
            // Like the first group, these four models have no requirement.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }

    /**
     * Puts the one version string into both the bluetooth and the cloud slots of the requirement.
     */
    private fun fromVersion(version: String) = MinVersionRequired(
        bluetooth = VersionRequirement.FromVersion(version),
        cloud = VersionRequirement.FromVersion(version),
    )
}
