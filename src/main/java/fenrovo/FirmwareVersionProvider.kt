/*
 * Maps each PrivorioSoldeLor model to the minimum versions it needs through
 * RequiredVersionProvider.getRequiredVersion. The model is fixed at construction, so an instance
 * always returns an equal MinVersionRequired.
 */
package fenrovo

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

class FirmwareVersionProvider internal constructor(private val soldeLor: PrivorioSoldeLor) : RequiredVersionProvider {

    override fun getRequiredVersion(): MinVersionRequired {

        // Every model in the first group shares this value, so changing it changes the requirement
        // for all of them at once.
        val firmwareRequired = "6.11.1"

        // This `when` is an expression with no else branch, so a new PrivorioSoldeLor value
        // fails to compile until it is listed here.
        return when(soldeLor) {
            // These models get FromVersion as the first MinVersionRequired argument and NoVersion
            // as the second; for example, PULSAR_MAX yields FromVersion("6.11.1") with NoVersion.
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
            PrivorioSoldeLor.PULSAR_ABL_2025,
            PrivorioSoldeLor.PULSAR_PRO_2025,
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_MAX_2025,
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_PRO_NA_2025,
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID -> MinVersionRequired(VersionRequirement.FromVersion(firmwareRequired), VersionRequirement.NoVersion)

            // Both arguments are NoVersion here, built directly rather than taken from
            // noRequirement.
            PrivorioSoldeLor.QUASAR,
            PrivorioSoldeLor.QUASAR_2,
            PrivorioSoldeLor.QUASAR_2_NA -> MinVersionRequired(VersionRequirement.NoVersion, VersionRequirement.NoVersion)
            // These models use the shared MinVersionRequired.noRequirement value.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }
    }

    private companion object
}
