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
            // These models accept commands on any version but never support multiple schedules.
            PULSAR,
            PULSAR_CHINA ->
                MinVersionRequired(
                    commandsVersion = AllVersions,
                    multipleSchedulesVersion = NoVersion
                )

            PULSAR_PLUS ->
                MinVersionRequired(
                    commandsVersion = AllVersions,
                    multipleSchedulesVersion = FromVersion("3.9.0")
                )

            // Same schedules threshold as COMMANDER_BT, but commands are unavailable on every
            // version.
            COMMANDER ->
                MinVersionRequired(
                    commandsVersion = NoVersion,
                    multipleSchedulesVersion = FromVersion("2.8.0")
                )

            COMMANDER_BT ->
                MinVersionRequired(
                    commandsVersion = AllVersions,
                    multipleSchedulesVersion = FromVersion("2.8.0")
                )

            COPPER,
            COPPER_BUSINESS ->
                MinVersionRequired(
                    commandsVersion = AllVersions,
                    multipleSchedulesVersion = FromVersion("3.6.0")
                )

            // Unlike the models above, these take their requirements from the shared range factory
            // instead of fixed thresholds.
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
                MinVersionRequired.ChargerVersionRangeFactory.create()
        }
    }

    private companion object
}
