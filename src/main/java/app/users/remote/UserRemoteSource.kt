/*
 * Declares a remote user source: a one-shot suspend fetch with a result typed over
 * SdkInternalError and UserId, and a Flow of AuthState values.
 */
package app.users.remote

import kotlinx.coroutines.flow.Flow
import app.auth7.AuthState
import app.result.OperationResult as PrivorioResult
import app.user2.UserId
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

interface UserRemoteSource {
    suspend fun getUsers(): PrivorioResult<SdkInternalError, UserId>

    fun observeUsers(): Flow<AuthState>
}
