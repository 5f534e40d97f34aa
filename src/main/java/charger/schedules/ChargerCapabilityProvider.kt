/*
 * Returns, for the charger model given at construction, the MinVersionRequired that
 * RequiredVersionProvider callers check, with a bluetooth and a cloud requirement for each group
 * of models.
 */
package charger.schedules

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement.AllVersions
import app.charger.feature2.VersionRequirement.FromVersion
import app.charger.feature2.VersionRequirement.NoVersion
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioSoldeLor.*

internal class ChargerCapabilityProvider(
    private val soldeLor: PrivorioSoldeLor
) : RequiredVersionProvider {

    // The when has no else branch, so adding a model to PrivorioSoldeLor breaks compilation
    // until it is mapped here.
    override fun getRequiredVersion(): MinVersionRequired {
        return when (soldeLor) {
            // Both Pulsar variants share one requirement; the cloud side is NoVersion, unlike the
            // other bluetooth models listed here, which each name a cloud version.
            PULSAR,
            PULSAR_CHINA ->
                MinVersionRequired(
                    bluetooth = AllVersions,
                    cloud = NoVersion
                )

            PULSAR_PLUS ->
                MinVersionRequired(
                    bluetooth = AllVersions,
                    cloud = FromVersion("3.9.0")
                )

            // COMMANDER is the reverse case, with NoVersion on bluetooth and a cloud version,
            // whereas COMMANDER_BT below keeps the same cloud version and adds AllVersions on
            // bluetooth.
            COMMANDER ->
                MinVersionRequired(
                    bluetooth = NoVersion,
                    cloud = FromVersion("2.8.0")
                )

            COMMANDER_BT ->
                MinVersionRequired(
                    bluetooth = AllVersions,
                    cloud = FromVersion("2.8.0")
                )

            // Versions are plain strings such as "3.6.0"; how they are compared is up to the code
            // that reads MinVersionRequired.
            COPPER,
            COPPER_BUSINESS ->
                MinVersionRequired(
                    bluetooth = AllVersions,
                    cloud = FromVersion("3.6.0")
                )

            // Unlike the models above, these take every version on both channels.
            PULSAR_SOCKET_PLUS,
            PULSAR_ABL,
            PULSAR_MAX,
            PULSAR_PRO,
            PULSAR_PRO_NA,
            PULSAR_PLUS_USA,
            PULSAR_PLUS_ENERGY_STAR,
            COMMANDER_2,
            QUASAR,
            QUASAR_2,
            QUASAR_2_NA,
            PULSAR_ABL_2025,
            PULSAR_PRO_2025,
            PULSAR_PRO_SHUTTER_2025,
            PULSAR_MAX_2025,
            PULSAR_MAX_SHUTTER_2025,
            PULSAR_PRO_NA_2025,
            PULSAR_PRO_SOCKET_MID ->
                MinVersionRequired.bothRequired

            // These models use the shared noRequirement value rather than per-channel settings.
            HOMEBOX, NX1081, NX1082, IVE1091 -> MinVersionRequired.noRequirement
        }
    }

    private companion object
}
