package app.auth4

import app.auth.error.AuthFailure
import app.auth.error.NetworkFailure
import app.auth.error.NotLoggedIn
import app.auth.error.TokenError
import app.auth.error.TransportFailure
import app.auth7.AuthState
import app.auth7.SocialToken
import app.result.OperationResult as PrivorioResult
import kotlinx.coroutines.flow.Flow

/**
 * High-level authentication service.
 * Manages user sessions, authentication state, and coordinates token operations.
 */
interface AuthService {
    /**
     * Flow emitting authentication state changes.
     */
    val authState: Flow<AuthState>

    /**
     * Checks if a user is currently logged in.
     * @return true if the user is logged in, false otherwise.
     */
    suspend fun isLoggedIn(): Boolean

    /**
     * Signs in using email and password.
     * @param email User email.
     * @param password User password.
     * @return Result indicating success or failure.
     */
    suspend fun signIn(
        email: String,
        password: String,
    ): PrivorioResult<AuthFailure, Unit>

    /**
     * Signs in using a social provider token.
     * @param socialToken Social access/id token to validate.
     * @return PrivorioResult indicating success or failure.
     */
    suspend fun socialSignIn(socialToken: SocialToken): PrivorioResult<TransportFailure, Unit>

    /**
     * Signs out the current user.
     * @return PrivorioResult indicating success or failure.
     */
    suspend fun signOut(): PrivorioResult<NetworkFailure, Unit>

    /**
     * Returns the current access token.
     * @return PrivorioResult indicating success (PrivorioResult.Success with token) or error (PrivorioResult.Failure).
     */
    suspend fun getAccessToken(): PrivorioResult<TokenError, String>

    /**
     * Returns the current user identifier associated with the session.
     * @return PrivorioResult indicating success (PrivorioResult.Success with user identifier) or error (PrivorioResult.Failure).
     */
    suspend fun getUserId(): PrivorioResult<NotLoggedIn, String>
}
