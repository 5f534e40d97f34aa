/*
 * Adapts AuthApi to AuthService. Each method forwards its arguments to the matching AuthApi call.
 * On success it turns the OAuthResponse into an AuthToken with toTokenModel, and on failure it
 * turns the ApiException into the failure type that AuthService declares for that call. The class
 * holds no state beyond the api it wraps, so its methods can be called in any order.
 */
package auth.api2

import api.error.toAuthFailure
import api.error.toNetworkFailure
import api.error.toTokenError
import api.error.toTransportFailure
import app.auth.error.TokenError
import app.auth.error.TransportFailure
import app.auth7.AuthToken
import app.auth7.SocialToken
import app.result.OperationResult as PrivorioResult
import app.result.map
import app.result.mapError
import token.oauthRequest
import token.toProvider
import token.toTokenModel

class AuthApiDataSourceImpl(
    private val api: AuthApi,
) : AuthService {
    override suspend fun signIn(email: String, password: String) = api.signIn(
        email = email,
        password = password,
    ).map { oauth ->
        oauth.toTokenModel()
    }.mapError { error ->
        error.toAuthFailure()
    }

    /**
     * The path value comes from the token's provider mapped through toProvider, and the request
     * body comes from oauthRequest on the same token.
     */
    override suspend fun socialSignIn(
        socialToken: SocialToken,
    ): PrivorioResult<TransportFailure, AuthToken> = api.socialSignIn(
        pathProvider = socialToken.provider.toProvider().path,
        request = socialToken.oauthRequest(),
    ).map { oauth ->
        oauth.toTokenModel()
    }.mapError { error ->
        error.toTransportFailure()
    }

    /**
     * Sign-out has no payload, so only the error side is mapped and success stays Unit.
     */
    override suspend fun signOut(token: String) = api.signOut(
        token = token,
    ).mapError { error ->
        error.toNetworkFailure()
    }

    override suspend fun refreshOAuthToken(
        refreshToken: String,
    ): PrivorioResult<TokenError, AuthToken> = api.refreshOAuthToken(
        refreshToken = refreshToken,
    ).map { oauth ->
        oauth.toTokenModel()
    }.mapError { error ->
        error.toTokenError()
    }

    override suspend fun refreshToken(
        refreshToken: String,
    ): PrivorioResult<TokenError, AuthToken> = api.refreshToken(
        refreshToken = refreshToken,
    ).map { oauth ->
        oauth.toTokenModel()
    }.mapError { error ->
        error.toTokenError()
    }
}
