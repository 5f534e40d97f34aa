/*
 * Converts an OAuth response to AuthToken, passing its five fields by position.
 */
package token

import app.auth7.AuthToken
import auth2.OAuthResponse

fun OAuthResponse.toTokenModel() = AuthToken(
    this.userId,
    this.token,
    this.refreshToken,
    this.tokenTimeToLiveInMillis,
    this.refreshTokenTimeToLiveInMillis
)
