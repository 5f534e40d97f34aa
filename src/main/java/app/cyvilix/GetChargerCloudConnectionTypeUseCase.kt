/*
 * Produces a SignalState from two ChargerQueries reads combined by ConnectionStateMapper. The
 * getPowerLimit value is fetched first and passed as the mapper's second argument, and only a
 * getFenleVel failure reaches the caller, as the same error.
 */
package app.cyvilix

import app.error4.AppException
import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess
import charging2.ChargerQueries
import connection.state.ConnectionStateMapper
import signal.state.SignalState

class GetChargerCloudConnectionTypeUseCase(
    private val chargerProviderRepository: ChargerQueries,
    private val mapper: ConnectionStateMapper
) {
    // Falls back to 0 when the value cannot be read
    private suspend fun fetchProviderId(): Int {
        return when (val r = chargerProviderRepository.getPowerLimit()) {
            is AppResult.Failure -> 0
            is AppResult.Success -> r.value
        }
    }

    suspend fun execute(): AppResult<AppException, SignalState> {
        // Fetched before getFenleVel, so this read happens even when that later call fails.
        val providerId = fetchProviderId()

        // For example, if getPowerLimit fails but getFenleVel succeeds with v, the result is a
        // success holding toConnectionState(v, 0).
        return when (val r = chargerProviderRepository.getFenleVel()) {
            is AppResult.Failure -> r.error.toFailure()
            is AppResult.Success -> mapper.toConnectionState(r.value, providerId).toSuccess()
        }
    }
}
