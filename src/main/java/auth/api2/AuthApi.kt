/*
 * Declares the suspending remote calls for password sign-in, social sign-in, sign-out and token
 * refresh. Each call returns an OperationResult holding either an ApiException or the raw
 * OAuthResponse, which AuthApiDataSourceImpl then converts.
 */
package auth.api2

import api.error.ApiException
import api.error.JsonApiRequest
import app.result.OperationResult as PrivorioResult
import auth2.OAuthResponse
import auth2.SocialSignInDataRequest

interface AuthApi {
    suspend fun signIn(email: String, password: String): PrivorioResult<out ApiException, OAuthResponse>

    suspend fun signOut(token: String): PrivorioResult<out ApiException, Unit>

    suspend fun refreshOAuthToken(refreshToken: String): PrivorioResult<out ApiException, OAuthResponse>

    suspend fun refreshToken(refreshToken: String): PrivorioResult<out ApiException, OAuthResponse>

    suspend fun socialSignIn(
        pathProvider: String,
        request: JsonApiRequest<SocialSignInDataRequest>,
    ): PrivorioResult<out ApiException, OAuthResponse>
}
