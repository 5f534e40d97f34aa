package app.user

import app.error.ApiError
import privorio.model.PrivorioStatusContract as StatusContract
import app.result.OperationResult

/**
 * Loads what the user may do with a charger.
 */
interface UserRepository {
    fun loadUser(chargerId: Long, onResult: (OperationResult<ApiError, StatusContract>) -> Unit)
}
