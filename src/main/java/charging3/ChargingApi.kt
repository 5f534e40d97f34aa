/*
 * Suspending charging calls that both return rates computation samples. One starts a charge for a
 * charger uid, an optional group id and a start time; the other fetches samples by serial number.
 */
package charging3

import app.error4.AppException
import privorio.model.PrivorioChargerRatesComputationSamples as RatesComputationSamples
import app.result.OperationResult as Outcome
import app.error.ApiError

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
