/*
 * Lets an AuthIdSdkDataSource act as a UserRemoteSource by forwarding each call to it without
 * changing the result.
 */
package auth

import kotlinx.coroutines.flow.Flow
import app.auth7.AuthState
import app.result.OperationResult as PrivorioResult
import app.user2.UserId
import app.users.remote.UserRemoteSource
import authid.data.AuthIdSdkDataSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Adaptador que convierte AuthIdSdkDataSource en UserRemoteSource.
 */
class AuthIdSdkAdapter(
    private val authIdSdk: AuthIdSdkDataSource
) : UserRemoteSource {

    /**
     * Returns the SDK's user id result as is, so a failure stays an SdkInternalError.
     */
    override suspend fun getUsers(): PrivorioResult<SdkInternalError, UserId> {
        return authIdSdk.getUserId()
    }

    /**
     * Exposes the SDK's AuthState stream directly, with no mapping or buffering added here.
     */
    override fun observeUsers(): Flow<AuthState> {
        return authIdSdk.observeUserId()
    }
}
