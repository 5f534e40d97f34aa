/*
 * Builds JSON:API request bodies for token refresh and social sign-in.
 */
package token

import app.auth7.Provider
import app.auth7.SocialToken
import auth2.OAuthRefreshTokenRequest
import auth2.SocialSignInDataRequest
import auth2.SocialSignInProvider
import api.error.JsonApiRequest
import api.error.JsonApiRequestData

/**
 * The receiver string is the refresh token; the grant type is fixed.
 */
fun String.refreshTokenRequest() =
    JsonApiRequest(
        JsonApiRequestData(
            type = "oauth-token",
            attributes = OAuthRefreshTokenRequest(grantType = "refresh_token", refreshToken = this)
        )
    )

/**
 * The resource type is the provider's API type.
 */
fun SocialToken.oauthRequest() =
    JsonApiRequest(
        JsonApiRequestData(
            type = this.provider.toProvider().type,
            attributes = SocialSignInDataRequest(this.token)
        )
    )

/**
 * Exhaustive when: a new Provider value fails compilation until mapped here.
 */
fun Provider.toProvider() = when (this) {
    Provider.GOOGLE -> SocialSignInProvider.GOOGLE
    Provider.APPLE -> SocialSignInProvider.APPLE
}
