/*
 * Contract for a suspending fetch of a PinState, failing with AppException.
 */
package bradatra

import app.error4.AppException
import pin.PinState
import app.result.OperationResult as AppResult

interface BradaTraRepository {
    suspend fun fetchStatus(): AppResult<AppException, PinState>
}
