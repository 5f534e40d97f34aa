package app.charger.service

import app.result.success
import app.cache2.UserDataSource
import app.coroutines.CoroutineDispatchers
import app.error3.ApiError as ServiceError
import app.error.ApiError
import app.errors.CommonMapper
import app.mapping.UserMapper
import app.profile.ProfileDto
import app.result.OperationResult as PrivorioResult
import app.result.firstFailure
import app.result.hasFailure
import app.result.mapSuccessToUnit
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioUser
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import user.UserCloudDataSource

/**
 * Implements UserService on top of a cloud data source and a local user store: fetched users are
 * mapped and saved to the store, and profile changes read the store before going to the network.
 */
class UserServiceImpl(
    private val userCloudDataSource: UserCloudDataSource,
    private val userDataPreferences: UserDataSource,
    private val mapper: UserMapper,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val commonServiceErrorMapper: CommonMapper,
) : UserService {
    /**
     * Runs on the io dispatcher, so both network calls and the store write happen off the caller's
     * context.
     */
    override suspend fun getCurrentUser(): PrivorioResult<ApiError, PrivorioUser> =
        withContext(coroutineDispatchers.io) {
            // Both requests start before either is awaited, so they run concurrently, and both
            // results are collected before any check.
            val oldUserRequest = async {
                userCloudDataSource.getOldUser()
            }

            val userRequest = async {
                userCloudDataSource.getUser()
            }

            val oldUserResult = oldUserRequest.await()
            val userResult = userRequest.await()
            val requestResult = listOf(oldUserResult, userResult)

            if (requestResult.hasFailure()) {
                // The !! relies on hasFailure having just found a failure in this same list.
                requestResult.firstFailure()!!
                    .toDomainError()
                    .toFailure()
            } else {
                // Reached only when hasFailure found no failure, so both results are expected to
                // hold values.
                val oldUser = oldUserResult.getOrThrow()
                // The user response destructures into two parts, and the first is what the mapper
                // receives as ulid.
                val (profile, user) = userResult.getOrThrow()

                // The mapped user is saved to the store before being returned, which lets
                // updateProfile later skip the fetch.
                mapper.toPrivorioUser(
                    oldUser = oldUser,
                    ulid = profile,
                    user = user,
                ).also { userDataPreferences.saveUser(it) }
                    .toSuccess()
            }
        }

    /**
     * Runs in the caller's context and reports activation purely as whether the account has
     * chargers.
     */
    override suspend fun isUserActivated(): PrivorioResult<ApiError, Boolean> =
        when (val result = userCloudDataSource.hasChargers()) {
            is PrivorioResult.Failure -> {
                result.error
                    .toDomainError()
                    .toFailure()
            }

            is PrivorioResult.Success -> {
                // Only the hasChargers flag in the response data decides the result; other fields
                // are ignored.
                result.value
                    .data
                    .hasChargers
                    .toSuccess()
            }
        }

    /**
     * Builds one request from the code and the user; failures become domain errors, and the store
     * is not touched here.
     */
    override suspend fun activateUser(
        activationCode: String,
        user: PrivorioUser,
    ): PrivorioResult<ApiError, Unit> {
        val request = mapper.toActivationRequest(activationCode, user)

        return when (val result = userCloudDataSource.updateUserAndActivateAccount(request)) {
            is PrivorioResult.Failure -> result.error.toDomainError().toFailure()
            is PrivorioResult.Success -> result.value.toSuccess()
        }
    }

    /**
     * Not suspending: the result reaches the caller only through onUserUpdated, which is passed
     * unchanged to the cloud data source.
     */
    override fun updateUser(
        user: PrivorioUser,
        onUserUpdated: (PrivorioResult<ApiError, Unit>) -> Unit,
    ) {
        val request = mapper.toUpdateRequest(user)

        userCloudDataSource.updateUser(
            updateUserRequest = request,
            onUserUpdated = onUserUpdated,
        )
    }

    @Suppress("ReturnCount")
    override suspend fun updateProfile(profile: ProfileDto): PrivorioResult<ServiceError, Unit> =
        withContext(coroutineDispatchers.io) {
            // The cache is read first, so a cached user with a ulid avoids both cloud requests.
            val cachedUser = userDataPreferences.getUserSuspend()
            val cachedUlid = cachedUser?.ulid

            // A cached user with a ulid skips the network fetch. A cached user without one falls
            // through to getCurrentUser(), as if nothing were cached.
            if (cachedUser != null && cachedUlid != null) {
                // A missing profile counts as END_USER, so requesting END_USER for such a user
                // makes no remote call.
                val cachedProfile = cachedUser.profile ?: ProfileDto.END_USER
                return@withContext assignUserProfile(cachedUlid, cachedProfile, profile)
            }

            // getCurrentUser() also refreshes the cache on success. Its ApiError is rewrapped as
            // ServiceError.Api, keeping its code and message.
            val user = when (val result = getCurrentUser()) {
                is PrivorioResult.Failure ->
                    return@withContext ServiceError.Generic(result.error.code, result.error.message).toFailure()
                is PrivorioResult.Success -> result.value
            }
            // A fetched user without a ulid fails as an EmptyResponse internal error built by the
            // common mapper.
            val ulid = user.ulid
                ?: return@withContext commonServiceErrorMapper
                    .mapInternalError(error = SdkInternalDomainError.EmptyResponse)
                    .toFailure()
            val currentProfile = user.profile ?: ProfileDto.END_USER

            assignUserProfile(ulid, currentProfile, profile)
        }

    /**
     * Calls the cloud endpoint for the requested profile only when it differs from the current
     * one, then mirrors a successful change in the store.
     */
    private suspend fun assignUserProfile(
        uid: String,
        currentProfile: ProfileDto,
        newProfile: ProfileDto,
    ): PrivorioResult<ServiceError, Unit> {
        // Equal profiles return success with no network call and no store write.
        if (currentProfile == newProfile) return Unit.toSuccess()

        // With no else branch, every ProfileDto value needs its own branch in this when
        // expression.
        val operation = when (newProfile) {
            ProfileDto.END_USER ->
                userCloudDataSource.setEndUserProfile(userId = uid)
            ProfileDto.INSTALLER ->
                userCloudDataSource.setInstallerProfile(userId = uid)
        }

        // The store is written only after remote success; if nothing is cached at that point, the
        // write is skipped and the result is still success.
        if (operation is PrivorioResult.Success) {
            // Update the cached user's profile once the remote change succeeded
            userDataPreferences.getUserSuspend()
                ?.let {
                    userDataPreferences.saveUser(
                        PrivorioUser.Builder(it)
                            .setProfile(newProfile)
                            .build(),
                    )
                }
        }

        return when (operation) {
            is PrivorioResult.Failure -> commonServiceErrorMapper.mapInternalError(operation.error).toFailure()
            is PrivorioResult.Success -> operation.value.toSuccess()
        }.mapSuccessToUnit()
    }
}
