/*
 * Suspending contract for the session token: refresh the session, fetch, store or clear a token,
 * and report whether a user is logged in.
 */
package app.auth5

import app.auth.error.TokenError
import app.auth7.AuthToken
import app.result.OperationResult

interface AuthRepository {
    suspend fun refreshSession()
    suspend fun fetchToken(): OperationResult<TokenError, AuthToken>
    suspend fun storeToken(authToken: AuthToken)
    suspend fun clearToken(authToken: AuthToken)
    suspend fun isLoggedIn(): Boolean
}
