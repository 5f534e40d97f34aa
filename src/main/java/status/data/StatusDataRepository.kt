/*
 * Reports the grid detection status of the current charger, preferring live status data and
 * falling back to device info. Each failure ends the call early: charger lookup errors pass
 * through unchanged, functionality check errors are converted by ErrorMapper, and device info
 * errors become a Generic exception.
 */
package status.data

import app.charger13.ChargerProvider
import app.charger4.GridDetectionResult
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.getOrElse
import app.result.onError
import app.result.toFailure
import app.result.toSuccess
import app.settings.SettingsSource
import charger.mapper.QuateVanMapper
import error.ErrorMapper
import privorio.ConnectionState2

class StatusDataRepository(
    private val provider: ChargerProvider,
    private val realtimeExceptionMapper: ErrorMapper,
    private val quateVanMapper: QuateVanMapper,
) : SettingsSource {
    override suspend fun getQuateVanStatus(): PrivorioResult<PrivorioException, GridDetectionResult> {
        provider.chargerResult.getOrElse {
            return it.toFailure()
        }.run {
            checkFunctionalities(arrayOf(ConnectionState2.ConnectionBusy)).onError {
                return realtimeExceptionMapper.mapError(it).toFailure()
            }.getOrThrow().velteLio.quateVanStatus?.let {
                return quateVanMapper.mapQuateVanStatus(it).toSuccess()
            }

            // Without live meter data the status is derived from the device info
            val deviceInfo = getDeviceInfo().getOrElse {
                return PrivorioException.Generic(it.message ?: "").toFailure()
            }
            return quateVanMapper.mapQuateVan(deviceInfo).toSuccess()
        }
    }
}
