/*
 * Defines the sign-in, sign-out and token refresh contract in app-level types. Callers get an
 * AuthToken on success, or a per-call failure (AuthFailure, TransportFailure, NetworkFailure or
 * TokenError) instead of raw API errors.
 */
package auth.api2

import app.auth.error.AuthFailure
import app.auth.error.NetworkFailure
import app.auth.error.TokenError
import app.auth.error.TransportFailure
import app.auth7.AuthToken
import app.auth7.SocialToken
import app.result.OperationResult as PrivorioResult

interface AuthService {
    suspend fun signIn(email: String, password: String): PrivorioResult<out AuthFailure, AuthToken>

    suspend fun socialSignIn(socialToken: SocialToken): PrivorioResult<out TransportFailure, AuthToken>

    suspend fun signOut(token: String): PrivorioResult<out NetworkFailure, Unit>

    suspend fun refreshOAuthToken(refreshToken: String): PrivorioResult<out TokenError, AuthToken>

    suspend fun refreshToken(refreshToken: String): PrivorioResult<out TokenError, AuthToken>
}
