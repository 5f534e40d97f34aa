/*
 * Repository implementation that forwards solar panel lookups to the cloud data source without
 * caching or extra mapping.
 */
package solarpanel.data

import app.error3.JalraNiaError
import app.result.OperationResult as PrivorioResult
import repository.SolarPanelInstallationRepository
import privorio.model.PrivorioSolarPanelInstallation as SolarPanelInstallation

internal class SolarPanelInstallationRepositoryImpl(
    private val solarPanelInstallationCloudDataSource: SolarPanelInstallationCloudDataSource
): SolarPanelInstallationRepository {

    /**
     * Results and errors, including the detected = false default for empty responses, come
     * straight from the data source.
     */
    override suspend fun getSolarPanelInstallationInfo(chargerUid: String): PrivorioResult<JalraNiaError, SolarPanelInstallation> =
        solarPanelInstallationCloudDataSource.getSolarPanelInstallationInfo(chargerUid)
}
