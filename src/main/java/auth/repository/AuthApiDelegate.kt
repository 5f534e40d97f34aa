/*
 * Adapts the auth API data source to the AuthService interface, passing each call's arguments
 * through by name and returning the data source's Outcome unchanged, with no state or retries of
 * its own.
 */
package auth.repository

import app.auth.data.AuthService
import app.auth.error.AuthFailure
import app.auth.error.NetworkFailure
import app.auth.error.TransportFailure
import app.auth7.AuthToken
import app.auth7.SocialToken
import app.result.OperationResult as Outcome
import auth.api2.AuthService as AuthApiDataSource

/**
 * Holds only the injected data source, so the result and failure type of every call come straight
 * from it.
 */
class AuthApiDelegate(
    private val authApiDataSource: AuthApiDataSource,
) : AuthService {

    override suspend fun signIn(email: String, password: String): Outcome<AuthFailure, AuthToken> =
        authApiDataSource.signIn(
            email = email,
            password = password,
        )

    override suspend fun signInWithSocialToken(socialToken: SocialToken): Outcome<TransportFailure, AuthToken> =
        authApiDataSource.socialSignIn(
            socialToken = socialToken,
        )

    override suspend fun signInWithAccessToken(accessToken: String): Outcome<NetworkFailure, Unit> =
        authApiDataSource.signOut(
            token = accessToken,
        )
}
