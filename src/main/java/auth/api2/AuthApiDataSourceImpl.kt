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
import token.oauthRequest
import token.toProvider
import token.toTokenModel

/**
 * Adapts AuthApi to AuthService. OAuthResponse becomes AuthToken through toTokenModel, and
 * ApiException is mapped separately for each call.
 */
class AuthApiDataSourceImpl(
    private val api: AuthApi,
) : AuthService {
    override suspend fun signIn(email: String, password: String) = api.signIn(
        email = email,
        password = password,
    ).mapSuccess { oauth ->
        oauth.toTokenModel()
    }.mapErrorOrPropagate { error ->
        error.toAuthFailure()
    }

    override suspend fun socialSignIn(
        socialToken: SocialToken,
    ): PrivorioResult<TransportFailure, AuthToken> = api.socialSignIn(
        pathProvider = socialToken.provider.toProvider().path,
        request = socialToken.oauthRequest(),
    ).mapSuccess { oauth ->
        oauth.toTokenModel()
    }.mapErrorOrPropagate { error ->
        error.toTransportFailure()
    }

    /**
     * Sign-out returns Unit, so only the error side needs mapping.
     */
    override suspend fun signOut(token: String) = api.signOut(
        token = token,
    ).mapErrorOrPropagate { error ->
        error.toNetworkFailure()
    }

    /**
     * Both refresh calls map to TokenError, so the error type alone does not show which call
     * failed.
     */
    override suspend fun refreshOAuthToken(
        refreshToken: String,
    ): PrivorioResult<TokenError, AuthToken> = api.refreshOAuthToken(
        refreshToken = refreshToken,
    ).mapSuccess { oauth ->
        oauth.toTokenModel()
    }.mapErrorOrPropagate { error ->
        error.toTokenError()
    }

    override suspend fun refreshToken(
        refreshToken: String,
    ): PrivorioResult<TokenError, AuthToken> = api.refreshToken(
        refreshToken = refreshToken,
    ).mapSuccess { oauth ->
        oauth.toTokenModel()
    }.mapErrorOrPropagate { error ->
        error.toTokenError()
    }
}
