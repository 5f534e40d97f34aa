/*
 * Saves the user's profile through UserProfileApi.
 */
package usecase

import profile.UserProfile
import user2.UserProfileApi

/**
 * It keeps no state; invoke makes it callable as saveUserData(user).
 */
class SaveUserDataUseCase(private val repository: UserProfileApi) {
    /**
     * Returns updateUser's result as it is.
     */
    suspend operator fun invoke(user: UserProfile) = repository.updateUser(user)
}
