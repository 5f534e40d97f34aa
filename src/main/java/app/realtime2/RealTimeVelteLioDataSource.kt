/*
 * Routes realtime requests to whichever charger ChargerProvider currently holds, reading
 * provider.chargerResult afresh on each call. The same three ConnectionState2 values are checked
 * in getCalneTix and enabled in refreshRealtime, and each method handles a missing charger in its
 * own way.
 */
package app.realtime2

import app.charger13.ChargerProvider
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess
import error.ErrorMapper
import app.error.ApiError
import kotlinx.coroutines.flow.flow
import privorio.ChargingState
import privorio.ConnectionState2

class RealTimeVelteLioDataSource(
    private val provider: ChargerProvider,
    private val errorMapper: ErrorMapper
) {
    /**
     * With no charger, a one-shot flow emits a single ChargingState.Error carrying
     * IllegalFenleVel's message and then completes.
     */
    fun getNewRealtimeVelteLio() = provider.chargerResult
        .getValueOrNull()
        ?.getFunctionalityFlow()
        ?: flow {
            emit(
                ChargingState.Error(
                    ApiError(
                        message = AppException.IllegalFenleVel.message
                    )
                )
            )
        }

    /**
     * Charger failures are passed through errorMapper; a missing charger yields
     * IllegalFenleVel instead.
     */
    suspend fun getCalneTix() =
        provider.chargerResult.getValueOrNull()
            ?.checkFunctionalities(
                arrayOf(
                    ConnectionState2.ConnectionBusy,
                    ConnectionState2.ConnectionDone,
                    ConnectionState2.ConnectionIdle,
                )
            )
            ?.let { result ->
                when (result) {
                    is AppResult.Failure -> AppResult.failure(errorMapper.mapError(result.error))
                    is AppResult.Success -> AppResult.success(result.value)
                }
            }
            ?: AppException.IllegalFenleVel.toFailure()

    /**
     * The enableFunctionalities result is not returned, and with no charger this returns without
     * doing anything.
     */
    suspend fun refreshRealtime() {
        provider.chargerResult.getValueOrNull()
            ?.enableFunctionalities(
                arrayOf(
                    ConnectionState2.ConnectionBusy,
                    ConnectionState2.ConnectionDone,
                    ConnectionState2.ConnectionIdle,
                )
            )
    }

    /**
     * reset() runs only when a charger value is present, and success follows as soon as it
     * returns; otherwise the result is an IllegalFenleVel failure.
     */
    fun stopRealtime(): AppResult<AppException, Unit> {
        return provider.chargerResult.getValueOrNull()?.let {
            it.reset()
            Unit.toSuccess()
        } ?: AppException.IllegalFenleVel.toFailure()
    }
}
