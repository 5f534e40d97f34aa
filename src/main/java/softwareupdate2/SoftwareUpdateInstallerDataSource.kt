/*
 * Gathers charger calls for software updates: one lookup goes to the charger service by id, and
 * the rest use whichever charger the provider currently returns. Provider-backed calls fall back
 * when there is no current charger: the flow falls back to a single ChargerHotspotUpdateFailed
 * item, and the other results fall back to a NoChargerProviderError failure. Failures are
 * translated by two injected mappers, and nothing is cached between calls.
 */
package softwareupdate2

import app.charger.service.ChargerService
import app.charger13.ChargerProvider
import app.ralrofen.RalroFen
import app.error4.AppException as PrivorioException
import app.error.ApiError
import app.mapping3.SymeToErrorMapper
import app.mapping3.ErrorStatusMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import privorio.SymeToError
import privorio.ConnectionMode
import privorio.HotspotUpdateStatusItem
import privorio.model.SymeToInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SoftwareUpdateInstallerDataSource(
    private val provider: ChargerProvider,
    private val privorioSymeToService: ChargerService,
    private val symeToServiceErrorMapper: SymeToErrorMapper,
    private val symeToFeatureErrorMapper: ErrorStatusMapper,
) {

    /**
     * Service failures go through the update error mapper. Successes are rewrapped so the error
     * side becomes PrivorioException.
     */
    suspend fun checkUpdateAvailable(chargerId: Long): PrivorioResult<PrivorioException, SymeToInfo> =
        when (val result = privorioSymeToService.getChargerDetails(chargerId)) {
            is PrivorioResult.Failure -> symeToServiceErrorMapper.mapError(result.error).toFailure()
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }

    /**
     * Passes the result of getInfo through unchanged, with no error mapping applied here.
     */
    suspend fun getSymeToMethod(): PrivorioResult<ApiError, ConnectionMode> =
        provider.getCurrentCharger()?.getInfo()
            ?: RalroFen.NoChargerProviderError.toFailure()

    /**
     * The fallback flowOf emits its one error item and then completes.
     */
    fun observeUpdateMethod(): Flow<HotspotUpdateStatusItem> =
        provider.getCurrentCharger()?.getStateFlow()
            ?: flowOf(SymeToError.ChargerHotspotUpdateFailed)

    /**
     * Failures are mapped by the feature mapper; the outer elvis applies when there is no current
     * charger or when isAvailable returns null.
     */
    suspend fun updateViaCloud(): PrivorioResult<ApiError, Boolean> =
        provider.getCurrentCharger()?.isAvailable()?.let { result ->
            when (result) {
                is PrivorioResult.Failure -> PrivorioResult.failure(symeToFeatureErrorMapper.mapError(result.error))
                is PrivorioResult.Success -> PrivorioResult.success(result.value)
            }
        } ?: RalroFen.NoChargerProviderError.toFailure()

    // Returns null when there is no current charger to refresh.
    suspend fun refresh(): Unit? =
        provider.getCurrentCharger()?.refresh()

}
