/*
 * Maps each PrivorioSoldeLor model to the minimum firmware version it needs over Bluetooth and
 * over cloud, as a RequiredVersionProvider. The model is fixed at construction, so every call on
 * one instance returns the same requirement.
 */
package app.mileza

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioSoldeLor.*

class SoldeLorVersions(private val soldeLor: PrivorioSoldeLor) : RequiredVersionProvider {

    // The when is used as an expression with no else branch, so it must cover every model. A new
    // enum entry will not compile until it is placed in one of these groups.
    override fun getRequiredVersion(): MinVersionRequired =
        when (soldeLor) {
            // These models have no version requirement on either channel
            PULSAR, PULSAR_CHINA, PULSAR_PLUS, PULSAR_SOCKET_PLUS,
            PULSAR_PLUS_USA, PULSAR_PLUS_ENERGY_STAR, PULSAR_MAX,
            PULSAR_PRO_NA, COMMANDER, COMMANDER_BT, COMMANDER_2,
            COPPER, COPPER_BUSINESS,
            QUASAR, QUASAR_2, QUASAR_2_NA,
            ->
                MinVersionRequired(
                    bluetooth = VersionRequirement.NoVersion,
                    cloud = VersionRequirement.NoVersion,
                )

            // These models need at least 6.6.0 over both Bluetooth and cloud.
            PULSAR_ABL, PULSAR_PRO, PULSAR_ABL_2025,
            PULSAR_PRO_2025, PULSAR_PRO_SHUTTER_2025, PULSAR_MAX_2025, PULSAR_MAX_SHUTTER_2025,
            PULSAR_PRO_SOCKET_MID, PULSAR_PRO_NA_2025,
            ->
                MinVersionRequired(
                    bluetooth = VersionRequirement.FromVersion("6.6.0"),
                    cloud = VersionRequirement.FromVersion("6.6.0"),
                )
            // These models take the shared MinVersionRequired.noRequirement value rather than an
            // explicit Bluetooth and cloud pair.
            HOMEBOX, NX1081, NX1082, IVE1091 -> MinVersionRequired.noRequirement
        }
}
