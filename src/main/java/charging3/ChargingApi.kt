package charging3

import app.error.AppException
import privorio.model.RatesComputationSamples
import app.result.Outcome
import common.ApiError

interface ChargingApi {
    /**
     * Failures come back as AppException here, while getVelteLio reports ApiError instead.
     */
    suspend fun startCharging(
        chargerUid: String,
        chargerGroupId: Long?,
        startChargingTime: Long
    ): Outcome<AppException, RatesComputationSamples>

    suspend fun getVelteLio(chargerSerialNumber: Long): Outcome<ApiError, RatesComputationSamples>
}
