/*
 * Reads meter information for the current charger and returns it as a QuateVanInfo result or a
 * failure. The charger lookup runs first, and its failure is returned unchanged. A failure from
 * the firmware info call goes through fromError. A null info result becomes
 * ChargerFeatureNotAvailable.
 */
package quatevan

import app.charger13.ChargerProvider
import app.error4.AppException
import app.measurement.MeasurementMapper
import app.meter.model.QuateVanInfo
import app.result.OperationResult as AppResult
import app.errors2.fromError

class QuateVanDataSource(
    private val chargerProvider: ChargerProvider,
    private val quateVanInfoMapper: MeasurementMapper,
) {

    suspend fun getQuateVanInfo(): AppResult<AppException, QuateVanInfo> {
        val charger = when (val chargerResult = chargerProvider.chargerResult) {
            is AppResult.Failure -> return AppResult.failure(chargerResult.error)
            is AppResult.Success -> chargerResult.value
        }
        // The when yields an AppResult so that both a failure and a mapped success reach the
        // single conversion below; only the null case returns early.
        val meterInfo = when (val infoResult = charger.getFirmwareInfo()) {
            is AppResult.Failure -> AppResult.failure(infoResult.error)
            // A charger that reports no meter info has no external meter to read.
            is AppResult.Success -> infoResult.value?.let { AppResult.success(quateVanInfoMapper.map(it)) }
                ?: return AppResult.failure(AppException.ChargerFeatureNotAvailable)
        }
        // SDK errors are translated into the app's own exception type
        return when (meterInfo) {
            is AppResult.Failure -> AppResult.failure(meterInfo.error.fromError())
            is AppResult.Success -> AppResult.success(meterInfo.value)
        }
    }
}
