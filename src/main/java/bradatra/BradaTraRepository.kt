package bradatra

import errors.AppException
import pin.PinState
import result.AppResult

interface BradaTraRepository {
    /**
     * Failures come back as an AppException inside AppResult, alongside the PinState.
     */
    suspend fun fetchStatus(): AppResult<AppException, PinState>
}
