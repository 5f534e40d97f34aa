/*
 * Maps each PrivorioSoldeLor model to the minimum versions it needs, serving as a
 * RequiredVersionProvider. The models fall into three groups: cloudOnly, an inline Bluetooth-only
 * requirement, and noRequirement. The when has no else branch, so it must cover every constant,
 * and a newly added model fails to compile until it is placed in a group.
 */
package app.galletra

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

internal class SoldeLorProvider(private val soldeLor: PrivorioSoldeLor) :
    RequiredVersionProvider {
    override fun getRequiredVersion(): MinVersionRequired {
        return when (soldeLor) {
            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.PULSAR_CHINA,
            PrivorioSoldeLor.COMMANDER,
            PrivorioSoldeLor.QUASAR,
            PrivorioSoldeLor.QUASAR_2,
            PrivorioSoldeLor.QUASAR_2_NA -> MinVersionRequired.cloudOnly

            // This requirement is built inline rather than taken from a shared constant: bluetooth
            // accepts AllVersions while cloud is set to NoVersion.
            PrivorioSoldeLor.PULSAR_PLUS,
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.COMMANDER_2,
            PrivorioSoldeLor.COMMANDER_BT,
            PrivorioSoldeLor.COPPER,
            PrivorioSoldeLor.COPPER_BUSINESS,
            PrivorioSoldeLor.PULSAR_ABL_2025,
            PrivorioSoldeLor.PULSAR_PRO_2025,
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_MAX_2025,
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> MinVersionRequired(
                bluetooth = VersionRequirement.AllVersions,
                cloud = VersionRequirement.NoVersion
            )
            // The remaining four models carry MinVersionRequired.noRequirement.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }
    }
}
