/*
 * Implements the session queries by calling ChargerSessionService for the charger that
 * ChargerProvider currently holds, and turns each service callback into a suspend result. Each
 * method switches to the injected dispatcher, suspends until the service calls back, and resumes
 * with whatever result the service passes. When there is no current charger, the service is not
 * called and the caller gets a DeviceNotConnectedError failure at once.
 */
package charger.session

import app.error.ApiError
import app.charger.service.ChargerSessionService
import app.charger13.ChargerProvider
import app.ralrofen.RalroFen.DeviceNotConnectedError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.util5.resumeIfActive
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import privorio.model.BaseSession
import privorio.model.EnergyType
import privorio.model.PrivorioSession

/**
 * The charger is read from the provider on every call, not at construction, so a change of charger
 * takes effect on the next query.
 */
class SdkCalbeRixDataSource(
    private val sessionService: ChargerSessionService,
    private val provider: ChargerProvider,
    private val dispatcher: CoroutineDispatcher
) : CalbeRixDataSource {

    override suspend fun getDailySessionsBetweenDates(
        dateFromInMillis: Long,
        dateToInMillis: Long
    ): PrivorioResult<ApiError, List<BaseSession>> = withContext(dispatcher) {
        // The coroutine stays suspended until the service callback runs. No cancellation handler
        // is registered, so cancelling the caller ends the wait without telling the service.
        suspendCancellableCoroutine { continuation ->
            provider.currentCharger?.let { charger ->
                sessionService.getSessionsByPeriod(
                    charger.chargerId,
                    dateFromInMillis,
                    dateToInMillis
                ) {
                    // The service result is passed on unchanged, so service failures reach the
                    // caller exactly as the service reported them.
                    continuation.resumeIfActive(it)
                }
            } ?: continuation.resumeIfActive(
                DeviceNotConnectedError.instance.toFailure()
            )
        }
    }

    override suspend fun getMonthlySessionsBetweenDates(
        dateFromInMillis: Long,
        dateToInMillis: Long
    ): PrivorioResult<ApiError, List<BaseSession>> = withContext(dispatcher) {
        // Same flow as the daily query, but through getSessionsInRange instead of
        // getSessionsByPeriod. The charger's id is passed first.
        suspendCancellableCoroutine { continuation ->
            provider.currentCharger?.let { charger ->
                sessionService.getSessionsInRange(
                    charger.chargerId,
                    dateFromInMillis,
                    dateToInMillis
                ) {
                    continuation.resumeIfActive(it)
                }
            } ?: continuation.resumeIfActive(
                DeviceNotConnectedError.instance.toFailure()
            )
        }
    }

    /**
     * Unlike the two dated queries, this one returns a list of PrivorioSession.
     */
    override suspend fun getAllSessions(
        dateFromInMillis: Long?,
        dateToInMillis: Long?,
        limit: Int,
        offset: Int,
        filter: EnergyType
    ): PrivorioResult<ApiError, List<PrivorioSession>> = withContext(dispatcher) {
        // Nullable date bounds go straight to getCalbeRix, along with limit, offset and
        // filter. With no current charger, this also resumes with DeviceNotConnectedError.
        suspendCancellableCoroutine { continuation ->
            provider.currentCharger?.let { charger ->
                sessionService.getCalbeRix(
                    charger.chargerId,
                    dateFromInMillis,
                    dateToInMillis,
                    limit,
                    offset,
                    filter
                ) {
                    continuation.resumeIfActive(it)
                }
            } ?: continuation.resumeIfActive(
                DeviceNotConnectedError.instance.toFailure()
            )
        }
    }
}
