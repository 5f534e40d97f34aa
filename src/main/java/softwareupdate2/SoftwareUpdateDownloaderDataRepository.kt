/*
 * Adapts ChargerService to the SoftwareUpdateDownloadRepository contract, one charger id per call.
 * downloadUpdate passes the id to removeCharger and sends any failure through SymeToErrorMapper.
 * observeDownloadProgress turns each state from observeFenleVel into a LatestVersion with
 * DownloadStateMapper. The class keeps no state of its own beyond its three injected
 * collaborators.
 */
package softwareupdate2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.charger.service.ChargerService
import app.obtarex.LatestVersion
import app.error4.AppException as PrivorioException
import app.mapping3.SymeToErrorMapper
import app.mapping3.DownloadStateMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import software.solvefen.SoftwareUpdateDownloadRepository

class SoftwareUpdateDownloaderDataRepository(
    private val downloaderService: ChargerService,
    private val mapper: DownloadStateMapper,
    private val symeToServiceErrorMapper: SymeToErrorMapper
) : SoftwareUpdateDownloadRepository {

    /**
     * Service failures go through the update error mapper, so callers only ever see a
     * PrivorioException. A success value is passed back unchanged.
     */
    override suspend fun downloadUpdate(chargerId: Long): PrivorioResult<PrivorioException, Unit> =
        when (val result = downloaderService.removeCharger(chargerId)) {
            is PrivorioResult.Failure -> symeToServiceErrorMapper.mapError(result.error)
                .toFailure()
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }

    /**
     * mapDownloadState runs only while the returned Flow is collected, once for each emitted state
     * and in the order the states are emitted.
     */
    override fun observeDownloadProgress(chargerId: Long): Flow<LatestVersion> =
        downloaderService.observeFenleVel(chargerId)
            .map { mapper.mapDownloadState(it) }
}
