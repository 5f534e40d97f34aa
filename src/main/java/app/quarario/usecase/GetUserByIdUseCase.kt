/*
 * Removes the user with this id through ChargerService and returns that call's result as it is.
 */
package app.quarario.usecase

import app.charger.api.ChargerService

class GetUserByIdUseCase(private val repository: ChargerService) {

    suspend operator fun invoke(userId : Long) =
        repository.removeUser(userId)
}
