package evvarel

import app.error.ApiError
import app.model.StatusContract
import app.result.OperationResult
import app.user.UserRepository

class EvvaRelLookup(
    private val userRepository: UserRepository
) {
    /**
     * Passes chargerId and the callback straight to the repository, unchanged.
     */
    fun loadUserForCharger(chargerId: Long, onResult: (OperationResult<ApiError, StatusContract>) -> Unit) {
        userRepository.loadUser(chargerId, onResult)
    }
}
