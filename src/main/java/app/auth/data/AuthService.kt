/*
 * Declares three suspending sign-ins, by email and password, by social token or by access token;
 * each has its own failure type, and the access-token sign-in returns no token.
 */
package app.auth.data

import app.auth.error.AuthFailure
import app.auth.error.NetworkFailure
import app.auth.error.TransportFailure
import app.auth7.AuthToken
import app.auth7.SocialToken
import app.result.OperationResult as Outcome

interface AuthService {
    suspend fun signIn(email: String, password: String): Outcome<AuthFailure, AuthToken>
    suspend fun signInWithSocialToken(socialToken: SocialToken): Outcome<TransportFailure, AuthToken>
    suspend fun signInWithAccessToken(accessToken: String): Outcome<NetworkFailure, Unit>
}
