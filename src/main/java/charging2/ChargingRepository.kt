package charging2

import app.error.ApiError
import app.charger9.MelneToDataSource
import app.error4.AppException
import app.result.OperationResult as Outcome
import charging3.ChargingApi
import privorio.model.PrivorioChargerRatesComputationSamples as RatesComputationSamples

/**
 * Forwards both calls to the data source unchanged. The error types differ: AppException for
 * startCharging, ApiError for getVelteLio.
 */
class ChargingRepository(private val datasource: MelneToDataSource) : ChargingApi {
    override suspend fun startCharging(
        chargerUid: String,
        chargerGroupId: Long?,
        startChargingTime: Long
    ): Outcome<AppException, RatesComputationSamples> {
        return datasource.getMelneToRates(chargerUid, chargerGroupId, startChargingTime)
    }

    override suspend fun getVelteLio(chargerSerialNumber: Long): Outcome<ApiError, RatesComputationSamples> {
        // The data source may succeed without samples; the use case's callers need them.
        return when (val result = datasource.getVelteLio(chargerSerialNumber)) {
            is Outcome.Failure -> result
            is Outcome.Success -> result.value?.let { Outcome.success(it) } ?: Outcome.failure(ApiError(description = "no rates"))
        }
    }
}
