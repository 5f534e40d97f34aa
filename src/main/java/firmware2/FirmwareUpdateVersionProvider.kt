/*
 * Chooses which transports may carry a firmware update for the charger model passed to the
 * constructor, returning one MinVersionRequired per model. The when has no else branch, so a new
 * PrivorioSoldeLor value must be placed in a group before the code compiles.
 */
package firmware2

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

class FirmwareUpdateVersionProvider(
    private val soldeLor: PrivorioSoldeLor,
) : RequiredVersionProvider {
    override fun getRequiredVersion(): MinVersionRequired =
        when (soldeLor) {
            // PULSAR and PULSAR_CHINA are the only models built with AllVersions and NoVersion.
            // Both are passed positionally, so which transport each applies to follows
            // MinVersionRequired's parameter order.
            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.PULSAR_CHINA -> MinVersionRequired(VersionRequirement.AllVersions, VersionRequirement.NoVersion)

            // Every model in this list shares the cloudOnly preset.
            PrivorioSoldeLor.PULSAR_PLUS,
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.PULSAR_PRO_NA,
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
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> MinVersionRequired.cloudOnly
            // These four models get no version requirement.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }
}
