/*
 * Passes a charger id straight to the user repository's loadUser and hands back its
 * error-or-status-contract result through the caller's callback.
 */
package evvarel

import app.error.ApiError
import privorio.model.PrivorioStatusContract as StatusContract
import app.result.OperationResult
import app.user.UserRepository

class EvvaRelLookup(
    private val userRepository: UserRepository
) {
    fun loadUserForCharger(chargerId: Long, onResult: (OperationResult<ApiError, StatusContract>) -> Unit) {
        userRepository.loadUser(chargerId, onResult)
    }
}
