/*
 * Fetches the profile through UserProfileApi, using ChargingLocation.Remote as the cache policy
 * unless the caller passes another.
 */
package user.profile.domain

import app.charger.model.ChargingLocation
import user2.UserProfileApi

class FetchUserProfileUseCase(private val repository: UserProfileApi) {

	suspend fun fetch(cachePolicy: ChargingLocation = ChargingLocation.Remote) =
		repository.fetchProfile(cachePolicy)
}
