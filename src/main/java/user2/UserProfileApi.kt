/*
 * Suspending user calls that fetch and update the UserProfile and read or write the UserType
 * profile. fetchProfile takes a ChargingLocation as its cache policy, and every call reports
 * failure as AppException.
 */
package user2

import app.charger.model.ChargingLocation
import app.error4.AppException
import app.result.OperationResult as Outcome
import profile.UserProfile
import user.UserType

interface UserProfileApi {

    suspend fun fetchUser(): Outcome<AppException, UserProfile>

    suspend fun updateUser(user: UserProfile): Outcome<AppException, Unit>

    suspend fun updateProfile(profile: UserType): Outcome<AppException, Unit>

    suspend fun fetchProfile(
        cachePolicy: ChargingLocation,
    ): Outcome<AppException, UserType>
}
