/*
 * Passes a UserType profile to UserProfileApi.updateProfile and returns that call's result.
 */
package user.profile.domain

import user.UserType
import user2.UserProfileApi

class SaveUserProfileUseCase(private val repository: UserProfileApi) {

	suspend fun save(userProfile: UserType) = repository.updateProfile(userProfile)
}
