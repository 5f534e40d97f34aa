/*
 * Fetches the user's profile through UserProfileApi.
 */
package usecase

import user2.UserProfileApi

/**
 * It keeps no state; invoke makes it callable as getUserData().
 */
class GetUserDataUseCase(private val repository: UserProfileApi) {
    /**
     * Returns fetchUser's result as it is.
     */
    suspend operator fun invoke() = repository.fetchUser()
}
