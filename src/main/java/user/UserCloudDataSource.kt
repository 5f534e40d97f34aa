/*
 * Wraps user endpoints from UserApi and CloudApi and returns their outcomes as OperationResult
 * values that fail with SdkInternalError. Most methods are suspend calls that convert a Failure's
 * error with toApiError and pass a Success value through unchanged. getUser also unpacks the
 * response's data block into an id and attributes pair. updateUser is the exception: it enqueues a
 * callback-based call and reports only through the caller's lambda. The two API clients are the
 * only state the class keeps.
 */
package user

import app.callback3.NullableMappingCallback
import app.remote.CloudApi
import app.remote.UserApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import com.privorio.sdk.internal.api.request.UpdateUserAndActivateAccountRequest
import com.privorio.sdk.internal.api.request.UpdateUserRequest
import com.privorio.sdk.internal.api.response.BaseResponse
import com.privorio.sdk.internal.api.response.OldUserResponse
import com.privorio.sdk.internal.api.response.UserHasChargersResponse
import com.privorio.sdk.internal.api.response.UserResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainResponseResult
import app.error.ApiError

/**
 * Holds only the two API clients, and each method builds its own request, so one instance can
 * serve repeated calls.
 */
class UserCloudDataSource(
    private val usersApi: UserApi,
    private val privorioApi: CloudApi,
) {

    suspend fun getUser(): PrivorioResult<SdkInternalError, Pair<String, UserResponse>> {
        // Any failure from the API is converted with toApiError, so callers see a single error
        // type across all methods.
        return when (val result = usersApi.getUser()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> {
                val jsonApi = result.value
                val user: UserResponse? = jsonApi.data?.attributes
                val rawId: String? = jsonApi.data?.id
                // Both the id and the attributes must be present; a null data block or a missing
                // field yields EmptyResponse even though the request itself succeeded.
                if (rawId != null && user != null) {
                    (rawId to user).toSuccess()
                } else {
                    SdkInternalDomainError.EmptyResponse.toFailure()
                }
            }
        }
    }

    fun updateUser(
        updateUserRequest: UpdateUserRequest,
        onUserUpdated: (PrivorioResult<ApiError, Unit>) -> Unit
    ) {
        fun notifyResult(result: PrivorioResult<SdkInternalError, Unit>) { onUserUpdated(result.toDomainResponseResult()) }
        // Drops the BaseResponse, since the callback's value type is Unit and the body is not
        // needed.
        fun ignoreResponse(@Suppress("UNUSED_PARAMETER") baseResponse: BaseResponse) {}

        val updateUserCall = privorioApi.updateUser(updateUserRequest)
        val mappingCallback: NullableMappingCallback<BaseResponse, Unit> = NullableMappingCallback(
            ::notifyResult,
            ::ignoreResponse
        )

        // updateUser returns without waiting, and the outcome reaches the caller only through
        // onUserUpdated.
        updateUserCall.enqueue(mappingCallback)
    }

    /**
     * Marks the user as an installer by creating the installer profile for the given id.
     */
    suspend fun setInstallerProfile(userId: String): PrivorioResult<SdkInternalError, Unit> {
        return when (val r = usersApi.createInstallerProfile(userId)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(r.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(r.value)
        }
    }

    /**
     * Switching to end user deletes the installer profile, so this call undoes setInstallerProfile
     * on the same resource.
     */
    suspend fun setEndUserProfile(userId: String): PrivorioResult<SdkInternalError, Unit> {
        return when (val r = usersApi.deleteInstallerProfile(userId)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(r.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(r.value)
        }
    }

    /**
     * Sends the request to createUserAndActivateAccount on CloudApi and maps only the error side.
     */
    suspend fun updateUserAndActivateAccount(
        updateUserAndActivateAccountRequest: UpdateUserAndActivateAccountRequest
    ): PrivorioResult<SdkInternalError, Unit> {
        return when (val r = privorioApi.createUserAndActivateAccount(updateUserAndActivateAccountRequest)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(r.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(r.value)
        }
    }

    /**
     * Returns the raw UserHasChargersResponse and leaves it to the caller to interpret.
     */
    suspend fun hasChargers(): PrivorioResult<SdkInternalError, UserHasChargersResponse> {
        return when (val r = privorioApi.getUserChargers()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(r.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(r.value)
        }
    }

    /**
     * Fetches OldUserResponse through getOldUserData and maps errors the same way as the other
     * methods.
     */
    suspend fun getOldUser(): PrivorioResult<SdkInternalError, OldUserResponse> {
        return when (val r = privorioApi.getOldUserData()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(r.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(r.value)
        }
    }
}
