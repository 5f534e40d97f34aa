package auth

import ZJ.h_2
import app.auth7.AuthState
import app.result.PrivorioResult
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

    override suspend fun getUserId(): PrivorioResult<SdkInternalError, UserId> {
        return authIdSdk.getUserId()
    }

    /**
     * Passes through the SDK's user-id stream as is, with no mapping or filtering of AuthState
     * values.
     */
    override fun observeUsers(): h_2<AuthState> {
        return authIdSdk.observeUserId()
    }
}
