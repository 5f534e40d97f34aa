/*
 * Adapts the auth service to SDK types. The auth state flow is returned unchanged, while the user
 * id lookup wraps success in UserId and turns failure into an SdkInternalError carrying the
 * error's message.
 */
package authid.data

import kotlinx.coroutines.flow.Flow
import app.auth4.AuthService
import app.auth7.AuthState
import app.result.OperationResult as PrivorioResult
import app.user2.UserId
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class AuthIdSdkDataSource(
    private val authIdSdk: AuthService
) {
    fun observeUserId(): Flow<AuthState> {
        return authIdSdk.authState
    }

    suspend fun getUserId(): PrivorioResult<SdkInternalError, UserId> {
        return when (val result = authIdSdk.getUserId()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(SdkInternalError(description = result.error.message))
            is PrivorioResult.Success -> PrivorioResult.success(UserId(result.value))
        }
    }
}
