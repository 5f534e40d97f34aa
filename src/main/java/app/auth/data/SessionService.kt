/*
 * Declares suspending session calls: logout, a logged-in check, saving a token with an OAuth flag,
 * and loading the profile token.
 */
package app.auth.data

import app.auth.error.TokenError
import app.auth7.AuthToken
import app.result.OperationResult as Outcome

interface SessionService {
    suspend fun logout()
    suspend fun loadProfile(): Outcome<TokenError, AuthToken>
    suspend fun isLoggedIn(): Boolean
    suspend fun saveSession(isOAuth: Boolean, token: AuthToken)
}
