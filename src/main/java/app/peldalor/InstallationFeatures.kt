/*
 * Returns a set that holds INSTALLATION_OPTIONS only when the checker reports a blocking issue,
 * and an empty set otherwise.
 */
package app.peldalor

import app.charger.settings.InstallationSection
import grounding.GroundingStatusChecker

class InstallationFeatures(
    private val isInstallationOptionsCompatible: GroundingStatusChecker
) {

    fun getEnabledFeatures(): Set<InstallationSection> {
        val featureMap = mapOf(
            InstallationSection.INSTALLATION_OPTIONS to isInstallationOptionsCompatible.hasBlockingIssue()
        )

        return featureMap.filter { it.value }.keys
    }
}
