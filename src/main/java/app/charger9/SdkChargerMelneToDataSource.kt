/*
 * Implements MelneToDataSource on top of two charger services. getMelneToRates checks its ids,
 * starts a charging session through the payment service and maps the outcome, sending errors
 * through serviceErrorMapper and values through melneToMapper. getVelteLio turns the query
 * service's callback into a suspending call.
 */
package app.charger9

import app.charger.service.ChargerPaymentService
import app.charger.service.ChargerQueryService
import app.error.ApiError
import app.error4.AppException
import altanix.DomainErrorUiMapper
import privorio.model.PrivorioChargerRatesComputationSamples as RatesComputationSamples
import app.result.OperationResult as DataResult
import app.util5.resumeIfActive
import chargers.EntityMapper
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SdkChargerMelneToDataSource(
    private val chargerService: ChargerQueryService,
    private val paymentsService: ChargerPaymentService,
    private val melneToMapper: EntityMapper,
    private val serviceErrorMapper: DomainErrorUiMapper,
) : MelneToDataSource {

    override suspend fun getMelneToRates(
        chargerUid: String?,
        chargerGroupId: Long?,
        startChargingTime: Long
    ): DataResult<AppException, RatesComputationSamples> {

        // A null or empty uid, or a null group id, fails at once with ChargerFeatureNotAvailable
        // and no service call; for example, a null uid with group 5 stops here.
        if (chargerUid.isNullOrEmpty() || chargerGroupId == null) {
            return DataResult.failure(AppException.ChargerFeatureNotAvailable)
        }
        // After the check above, smart casts let uid and group id be passed on as non-null values.
        val res = paymentsService.startChargingSession(chargerUid, chargerGroupId, startChargingTime)
        return when(res){
            is DataResult.Failure -> DataResult.failure(serviceErrorMapper.map(res.error))
            is DataResult.Success ->
                DataResult.success(melneToMapper.mapEntity(res.value))
        }
    }

    override suspend fun getVelteLio(chargerSerialNumber: Long): DataResult<ApiError, RatesComputationSamples?> {
        // Suspends until observeCharger invokes its callback, then hands that status to
        // resumeIfActive, so the callback's value becomes the result of this call.
        return suspendCancellableCoroutine { continuation ->
            chargerService.observeCharger(chargerSerialNumber) { status ->
                continuation.resumeIfActive(status)
            }
        }
    }
}
