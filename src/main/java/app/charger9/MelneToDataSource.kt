package app.charger9

import app.error.api.ApiError
import app.error.core.AppException
import privorio.model.RatesComputationSamples
import app.result.DataResult

interface MelneToDataSource {
    suspend fun getMelneToRates(
        chargerUid: String?,
        chargerGroupId: Long?,
        startChargingTime: Long
    ): DataResult<AppException, RatesComputationSamples>

    /**
     * A successful result may still hold null samples.
     */
    suspend fun getVelteLio(chargerSerialNumber: Long): DataResult<ApiError, RatesComputationSamples?>
}
