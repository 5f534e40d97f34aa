/*
 * Implements the user profile API by reading and writing users through data sources chosen by a
 * selector, keeping a shared-preference copy alongside. Reads go through the selected source, may
 * save the fetched user to the shared-preference source, and then map it to the caller's model.
 * Writes go to the SDK or profile source first and touch the shared-preference copy only after
 * that write succeeds. Source errors are converted with fromError, passed through unchanged, or
 * replaced with a GenericError message, depending on the method.
 */
package app.user.repository

import app.charger.model.ChargingLocation
import com.privorio.sdk.model.PrivorioUser
import app.errors2.fromError
import app.error4.AppException as PrivorioException
import kotlinx.coroutines.coroutineScope
import profile.convert.ProfileMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import user2.UserProfileApi
import app.user.UserDataSourceSelector
import app.user.UserProfileDataSource
import app.user.mapping.UserMapper
import profile.UserProfile
import user.UserType

class UserDataRepository(
    private val userDataFactory: UserDataSourceSelector,
    private val userProfileDataSource: UserProfileDataSource,
    private val userProfileMapper: ProfileMapper,
    private val userMapper: UserMapper,
) : UserProfileApi {
    override suspend fun fetchUser(): PrivorioResult<PrivorioException, UserProfile> {
        // Source errors are converted to app exceptions with fromError, while a success is
        // rewrapped with its value unchanged.
        val userResult = when (val result = userDataFactory.selectDataSource().getUser()) {
            is PrivorioResult.Failure -> result.error.fromError().toFailure()
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
        return when (userResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(userResult.error)
            is PrivorioResult.Success -> {
                // The fetched user is cached locally before mapping; the result of this save is
                // ignored, so a failed cache write still returns success.
                userDataFactory.sharedPreferenceDataSource.saveUser(userResult.value)
                userMapper.toUserModel(userResult.value).toSuccess()
            }
        }
    }

    override suspend fun updateUser(user: UserProfile): PrivorioResult<PrivorioException, Unit> {
        return coroutineScope {
            val privorioUser = userMapper.toPrivorioUser(user)
            // The shared-preference copy is written only after the SDK save succeeds, so a
            // rejected SDK save leaves the local copy as it was.
            val saveResult = when (val sdkResult = userDataFactory.sdkUserDataSource.saveUser(privorioUser)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(sdkResult.error)
                is PrivorioResult.Success -> userDataFactory.sharedPreferenceDataSource.saveUser(privorioUser)
            }
            // A failure from either save is reported as one GenericError that carries the original
            // error's message.
            when (saveResult) {
                is PrivorioResult.Failure ->
                    PrivorioException.GenericError("Fail to save user info, ${saveResult.error.message}").toFailure()
                is PrivorioResult.Success -> PrivorioResult.success(saveResult.value)
            }
        }
    }

    override suspend fun updateProfile(profile: UserType): PrivorioResult<PrivorioException, Unit> {
        // The remote profile write alone decides the returned result; the local update below is a
        // follow-up whose outcome is never reported.
        val setUserProfileResult = userProfileDataSource.setUserProfile(userProfileMapper.toProfileDto(profile))

        if (setUserProfileResult is PrivorioResult.Success) {
            // Rebuilds the locally stored user with the new profile; if reading the local user
            // fails, nothing is cached.
            userDataFactory.sharedPreferenceDataSource.getUser().apply {
                if (this is PrivorioResult.Success) {
                    userDataFactory.sharedPreferenceDataSource.saveUser(
                        PrivorioUser.Builder(value).setProfile(userProfileMapper.toProfileDto(profile)).build()
                    )
                }
            }
        }
        return setUserProfileResult
    }

    override suspend fun fetchProfile(cachePolicy: ChargingLocation): PrivorioResult<PrivorioException, UserType> {
        // The cache policy chooses the source, and any source error becomes the same GenericError,
        // dropping the original cause.
        val userResult = when (val result = userDataFactory.selectDataSource(cachePolicy).getUser()) {
            is PrivorioResult.Failure -> PrivorioException.GenericError("User info cannot be recovered").toFailure()
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
        val privorioUser = when (userResult) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(userResult.error)
            is PrivorioResult.Success -> userResult.value
        }
        // A user without a profile is still cached here before the missing-profile failure below
        // is returned.
        if (cachePolicy.hasRemoteAccess()) {
            userDataFactory.sharedPreferenceDataSource.saveUser(privorioUser)
        }
        // A null profile yields the same GenericError message as a failed read, so callers cannot
        // tell the two cases apart.
        return privorioUser.profile?.let {
            userProfileMapper.toUserType(it)
        }?.toSuccess() ?: PrivorioException.GenericError("User info cannot be recovered").toFailure()
    }
}
