package pin2

import app.result.OperationResult as AppResult
import app.error4.AppException

interface PinChecker {
    /**
     * Returns no value on success; a rejected pin or other error comes back as an AppException.
     */
    suspend fun verifyPin(pin: String): AppResult<AppException, Unit>
}
