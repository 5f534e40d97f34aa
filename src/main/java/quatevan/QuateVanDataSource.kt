package quatevan

import app.charger13.ChargerProvider
import errormapping.ErrorMapper
import app.error4.AppException
import app.measurement.MeasurementMapper
import app.meter.model.QuateVanInfo
import app.result.OperationResult as AppResult

internal class QuateVanDataSource(
    private val chargerProvider: ChargerProvider,
    private val quateVanInfoMapper: MeasurementMapper,
) {

    suspend fun getQuateVanInfo(): AppResult<AppException, QuateVanInfo> {
        // A charger lookup failure is returned unchanged, so it does not pass through ErrorMapper
        // the way meter-info failures below do.
        val charger = when (val chargerResult = chargerProvider.chargerResult) {
            is AppResult.Failure -> return AppResult.failure(chargerResult.error)
            is AppResult.Success -> chargerResult.value
        }
        // Only a successful reading is mapped; a failure is carried forward so the next step can
        // translate it.
        val meterInfo = when (val infoResult = charger.getQuateVanInfo()) {
            is AppResult.Failure -> AppResult.failure(infoResult.error)
            is AppResult.Success -> AppResult.success(quateVanInfoMapper.map(infoResult.value))
        }
        // SDK errors are translated into the app's own exception type
        return when (meterInfo) {
            is AppResult.Failure -> AppResult.failure(ErrorMapper.fromError(meterInfo.error))
            is AppResult.Success -> AppResult.success(meterInfo.value)
        }
    }
}
