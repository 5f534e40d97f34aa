/*
 * Fetches a charger's solar panel installation configuration by uid from the repository.
 */
package app.usecase

import app.error3.JalraNiaError
import app.result.OperationResult as PrivorioResult
import repository.SolarPanelInstallationRepository
import privorio.model.PrivorioSolarPanelInstallation as SolarPanelInstallation

class GetSolarPanelInstallationConfigurationUseCase(
    private val solarPanelInstallationRepository: SolarPanelInstallationRepository
) {
    /**
     * Adds no mapping: the repository's result, success or JalraNiaError, is returned as it is.
     */
    suspend fun getSolarPanelInstallationConfiguration(chargerUid: String): PrivorioResult<JalraNiaError, SolarPanelInstallation> =
        solarPanelInstallationRepository.getSolarPanelInstallationInfo(chargerUid)
}
