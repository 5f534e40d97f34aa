package app.auth4

import app.result.flatMap
import app.result.getOrElse
import app.result.map
import app.result.mapError
import app.auth.data.SessionService
import app.auth.error.AuthFailure
import app.auth.error.NetworkFailure
import app.auth.error.NotLoggedIn
import app.auth.error.TokenError
import app.auth.error.TransportFailure
import app.auth7.AuthState
import app.auth7.SocialToken
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Implementation of [AuthService] managing user authentication state and session lifecycle.
 */
class AuthImpl(
    private val authRepository: app.auth.data.AuthService,
    private val tokenRepository: SessionService,
) : AuthService {
    /**
     * No replay: subscribers see only states emitted after they start collecting, and emits with
     * no subscribers are dropped.
     */
    private val mutableState = MutableSharedFlow<AuthState>()
    override val authState: Flow<AuthState> = mutableState

    /**
     * Signs in the user with email and password.
     */
    override suspend fun signIn(email: String, password: String): PrivorioResult<AuthFailure, Unit> {
        // On failure nothing is saved and no state is emitted.
        val tokens = authRepository.signIn(email, password).getOrElse { return PrivorioResult.failure(it) }
        // The session is stored before LOGGED_IN is emitted, so collectors reacting to it find a
        // saved session.
        tokenRepository.saveSession(isOAuth = false, token = tokens)
        mutableState.emit(AuthState.LOGGED_IN)
        return PrivorioResult.success(Unit)
    }

    /**
     * Signs in using a social provider token.
     */
    override suspend fun socialSignIn(socialToken: SocialToken): PrivorioResult<TransportFailure, Unit> {
        val tokens = authRepository.signInWithSocialToken(socialToken).getOrElse { return PrivorioResult.failure(it) }
        tokenRepository.saveSession(isOAuth = false, token = tokens)
        mutableState.emit(AuthState.LOGGED_IN)
        return PrivorioResult.success(Unit)
    }

    /**
     * Signs the user out and sends server and local session logout signals.
     */
    override suspend fun signOut(): PrivorioResult<NetworkFailure, Unit> {
        // Load errors become NetworkFailure.Other keeping their message, which the check below
        // compares.
        val result = tokenRepository.loadProfile()
            .mapError { NetworkFailure.Other(it.message) }
            .flatMap { session ->
                authRepository.signInWithAccessToken(session.token)
            }

        // Local logout and LOGGED_OUT run whatever the server result, so local state is always
        // cleared.
        tokenRepository.logout()
        mutableState.emit(AuthState.LOGGED_OUT)

        // A missing token means the user is already signed out.
        return if (result.errorOrNull?.message == "Token not found, user must log in again") {
            Unit.toSuccess()
        } else {
            result
        }
    }

    override suspend fun isLoggedIn(): Boolean = tokenRepository.isLoggedIn()

    /**
     * Returns an access token for authenticated requests.
     */
    override suspend fun getAccessToken(): PrivorioResult<TokenError, String> {
        return tokenRepository.loadProfile().map {
            it.token
        }
    }

    /**
     * Returns the user identifier of the stored session.
     */
    override suspend fun getUserId(): PrivorioResult<NotLoggedIn, String> {
        // Any load failure is reported as NotLoggedIn; the original error is dropped.
        val info = tokenRepository.loadProfile()
            .getOrElse { return PrivorioResult.failure(NotLoggedIn) }
        return PrivorioResult.success(info.userId)
    }
}
