/*
 * Serves the current auth token from local storage, refreshing it through the API when only the
 * refresh token is still valid, and records sessions locally. loadProfile holds a suspend lock
 * around its read, check and refresh steps, so concurrent loadProfile calls run them one at a
 * time. The other methods use the local source without the lock. loadProfile and isLoggedIn run on
 * the context taken from the injected provider.
 */
package auth.repository

import app.auth.data.SessionService
import app.auth.error.TokenError
import app.auth7.AuthToken
import app.auth5.AuthRepository
import chargingstate.ChargingStateProvider
import app.device.Clock
import app.device.SuspendLock
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import app.result.valueOrDefault
import auth.api2.AuthService as AuthApiDataSource
import kotlinx.coroutines.withContext

class TokenRepositoryImpl(
    private val authApiDataSource: AuthApiDataSource,
    private val authLocalDataSource: AuthRepository,
    private val systemTime: Clock,
    private val mutex: SuspendLock,
    private val dispatchers: ChargingStateProvider,
) : SessionService {

    override suspend fun logout() {
        authLocalDataSource.refreshSession()
    }

    override suspend fun loadProfile(): Outcome<TokenError, AuthToken> =
        withContext(dispatchers.chargingState) {
            // Token reads and refreshes are serialised through the lock
            mutex.acquire()
            // The finally releases the lock even if a fetch or refresh throws or the coroutine is
            // cancelled; without it, later loadProfile calls would suspend forever.
            try {
                when (val result = authLocalDataSource.fetchToken()) {
                    is Outcome.Failure -> Outcome.failure(result.value)
                    is Outcome.Success -> {
                        val authToken = result.value
                        // The access expiry is checked first, and a token that is still valid is
                        // returned as is. If that expiry has passed but the refresh expiry has
                        // not, the token is refreshed. When both have passed, the session is
                        // handled as expired.
                        when {
                            !authToken.tokenTimeToLiveInMillis.isExpired() -> authToken.toSuccess()
                            !authToken.refreshTokenTimeToLiveInMillis.isExpired() -> {
                                if (authLocalDataSource.isLoggedIn()) {
                                    refreshOAuthToken(authToken)
                                } else {
                                    refreshAuthToken(authToken)
                                }
                            }
                            else -> handleRefreshTokenExpired()
                        }
                    }
                }
            } finally {
                mutex.release()
            }
        }

    override suspend fun isLoggedIn(): Boolean =
        withContext(dispatchers.chargingState) {
            // Only the success of the local fetch matters: any stored token, even an expired one,
            // yields true, and a failure falls back to false.
            when (val result = authLocalDataSource.fetchToken()) {
                is Outcome.Failure -> Outcome.failure(result.value)
                is Outcome.Success -> Outcome.success(true)
            }.valueOrDefault(false)
        }

    override suspend fun saveSession(isOAuth: Boolean, token: AuthToken) {
        if (isOAuth) {
            authLocalDataSource.clearToken(token)
        } else {
            authLocalDataSource.storeToken(token)
        }
    }

    /**
     * A value counts as expired once the clock has passed it: with the time at 1000, a value of
     * 999 gives -1 and is expired, while 1000 gives 0 and is not.
     */
    private fun Long.isExpired(): Boolean = (this - systemTime.getTimeMillis()) < 0

    private suspend fun handleRefreshTokenExpired(): Outcome<TokenError, AuthToken> {
        authLocalDataSource.refreshSession()
        return TokenError.Expired.toFailure()
    }

    private suspend fun refreshAuthToken(authToken: AuthToken): Outcome<TokenError, AuthToken> {
        val result = authApiDataSource.refreshToken(
            refreshToken = authToken.refreshToken,
        )
        // Only a successful refresh is stored; a failure is returned without changing the stored
        // token.
        if (result is Outcome.Success) {
            authLocalDataSource.storeToken(authToken = result.value)
        }
        return result
    }

    private suspend fun refreshOAuthToken(authToken: AuthToken): Outcome<TokenError, AuthToken> {
        val result = authApiDataSource.refreshOAuthToken(
            refreshToken = authToken.refreshToken,
        )
        if (result is Outcome.Success) {
            authLocalDataSource.clearToken(authToken = result.value)
        }
        return result
    }
}
