/*
 * Fetches a charger's solar panel installation from the cloud API and maps it to the domain model.
 */
package solarpanel.data

import app.result.mapError
import app.error3.JalraNiaError
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.asSuccess
import app.result.flatMap
import app.support.toApiError
import privorio.model.PrivorioSolarPanelInstallation as SolarPanelInstallation

internal class SolarPanelInstallationCloudDataSource(
    private val privorioApi: CloudApi,
    private val solarPanelInstallationMapper: SolarPanelInstallationMapper
) {

    /**
     * Errors are first converted with toApiError and finally handed to the mapper's toError. A
     * successful call whose response or data is null is not an error: it yields an installation
     * with detected = false, otherwise the attributes go through the mapper.
     */
    suspend fun getSolarPanelInstallationInfo(chargerUid: String): PrivorioResult<JalraNiaError, SolarPanelInstallation> =
        privorioApi.getSolarPanelInstallation(chargerUid)
            .mapError { it.toApiError() }
            .flatMap { response ->
                response
                    ?.data
                    ?.let { data ->
                        solarPanelInstallationMapper.toDomain(chargerUid, data.attributes).asSuccess()
                    }
                    ?: SolarPanelInstallation(
                        id = chargerUid,
                        detected = false
                    ).asSuccess()
            }
            .mapError(solarPanelInstallationMapper::toError)
}
