package pin2

import app.result.OperationResult as AppResult
import q70.AppError

interface PinChecker {
    /**
     * Returns no value on success; a rejected pin or other error comes back as an AppError.
     */
    suspend fun verifyPin(pin: String): AppResult<AppError, Unit>
}
