package app.users.remote

import ZJ.h_2
import app.auth7.AuthState
import app.result.PrivorioResult
import app.user2.UserId
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * getUsers resolves once, with either an SDK error or a UserId.
 */
interface UserRemoteSource {
    suspend fun getUsers(): PrivorioResult<SdkInternalError, UserId>

    fun observeUsers(): h_2<AuthState>
}
