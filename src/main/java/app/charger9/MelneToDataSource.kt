/*
 * Declares two suspend queries for rates computation samples: one keyed by charger uid, group id
 * and start time with AppException errors, and one keyed by serial number with ApiError and
 * nullable samples.
 */
package app.charger9

import app.error.ApiError
import app.error4.AppException
import privorio.model.PrivorioChargerRatesComputationSamples as RatesComputationSamples
import app.result.OperationResult as DataResult

interface MelneToDataSource {
    suspend fun getMelneToRates(
        chargerUid: String?,
        chargerGroupId: Long?,
        startChargingTime: Long
    ): DataResult<AppException, RatesComputationSamples>

    suspend fun getVelteLio(chargerSerialNumber: Long): DataResult<ApiError, RatesComputationSamples?>
}
