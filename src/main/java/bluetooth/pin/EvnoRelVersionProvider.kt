/*
 * Maps the charger model passed to the constructor to the minimum firmware the Bluetooth PIN
 * feature needs on each transport. The result depends only on that model, so a given instance
 * returns the same requirement on every call.
 */
package bluetooth.pin

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

class EvnoRelVersionProvider(
    private val soldeLor: PrivorioSoldeLor,
) : RequiredVersionProvider {

    /**
     * Every model currently shares one requirement, 6.7.18 over both Bluetooth and Wi-Fi. The when
     * has no else branch, so a new PrivorioSoldeLor value will not compile until it is placed
     * in a group.
     */
    override fun getRequiredVersion(): MinVersionRequired =
        when (soldeLor) {
            // All of these models share one requirement object, with the same version string for
            // both the bluetooth and cloud parameters. How "6.7.18" is compared with a charger's
            // version is left to VersionRequirement.FromVersion.
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.PULSAR_CHINA,
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.PULSAR_PLUS,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.COMMANDER,
            PrivorioSoldeLor.COMMANDER_2,
            PrivorioSoldeLor.COMMANDER_BT,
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
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> MinVersionRequired(
                bluetooth = VersionRequirement.FromVersion("6.7.18"),
                cloud = VersionRequirement.FromVersion("6.7.18"),
            )
            // These four models get MinVersionRequired.noRequirement instead of a version string.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }

    private companion object
}
