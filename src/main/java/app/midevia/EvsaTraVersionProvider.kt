package app.midevia

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * Versions from which the V2H (BELNOVIA) configuration works, as PrivorioSoldeLor.Feature.BELNOVIA_CONFIG
 * lists them: Quasar over Bluetooth from 5.4.0, Quasar 2 over Bluetooth always and over the cloud
 * from 0.9.0; no other model.
 */
internal class EvsaTraVersionProvider(
    private val soldeLor: PrivorioSoldeLor,
) : RequiredVersionProvider {
    override fun getRequiredVersion(): MinVersionRequired = when (soldeLor) {
        PrivorioSoldeLor.QUASAR -> MinVersionRequired(VersionRequirement.FromVersion("5.4.0"), VersionRequirement.NoVersion)
        PrivorioSoldeLor.QUASAR_2,
        PrivorioSoldeLor.QUASAR_2_NA,
        -> MinVersionRequired(VersionRequirement.AllVersions, VersionRequirement.FromVersion("0.9.0"))
        else -> MinVersionRequired.noRequirement
    }
}
