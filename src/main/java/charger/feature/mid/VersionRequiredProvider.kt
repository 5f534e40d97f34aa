/*
 * Maps the charger model it is built with to the minimum versions required. A model can get a
 * version floor, bothRequired or noRequirement.
 */
package charger.feature.mid

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * Versions from which the MID meter configuration works, as PrivorioSoldeLor.Feature.MID_CONFIG
 * lists them: Pulsar Plus from 4.4.0, Commander 2 from 4.4.1, Copper Business from 4.2.1, the
 * MID-capable Pulsars always, no other model.
 */
internal class VersionRequiredProvider(
    private val soldeLor: PrivorioSoldeLor,
) : RequiredVersionProvider {
    /**
     * Models with a version floor get the same FromVersion in both slots of MinVersionRequired.
     * The listed Pulsar models get bothRequired.
     */
    override fun getRequiredVersion(): MinVersionRequired = when (soldeLor) {
        PrivorioSoldeLor.PULSAR_PLUS -> from("4.4.0")
        PrivorioSoldeLor.COMMANDER_2 -> from("4.4.1")
        PrivorioSoldeLor.COPPER_BUSINESS -> from("4.2.1")
        // A model missing from every branch falls through to noRequirement.
        PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
        PrivorioSoldeLor.PULSAR_MAX,
        PrivorioSoldeLor.PULSAR_PRO,
        PrivorioSoldeLor.PULSAR_ABL,
        PrivorioSoldeLor.PULSAR_ABL_2025,
        PrivorioSoldeLor.PULSAR_PRO_2025,
        PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
        PrivorioSoldeLor.PULSAR_MAX_2025,
        PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
        PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
        PrivorioSoldeLor.PULSAR_PRO_NA_2025,
        -> MinVersionRequired.bothRequired
        else -> MinVersionRequired.noRequirement
    }

    /**
     * For example, from("4.4.0") builds MinVersionRequired with FromVersion("4.4.0") in both
     * positions.
     */
    private fun from(version: String) =
        MinVersionRequired(VersionRequirement.FromVersion(version), VersionRequirement.FromVersion(version))
}
