/*
 * Converts an auth token between its domain form and its stored preference form by copying the
 * user id, both tokens and both lifetimes field for field, so converting one way and back gives
 * equal values.
 */
package authtoken

import app.auth7.AuthToken
import auth.local.model.TokenPref

class AuthTokenMapper {

    fun toTokenPref(authToken: AuthToken): TokenPref {
        return TokenPref(
            userId = authToken.userId,
            token = authToken.token,
            refreshToken = authToken.refreshToken,
            tokenTimeToLiveInMillis = authToken.tokenTimeToLiveInMillis,
            refreshTokenTimeToLiveInMillis = authToken.refreshTokenTimeToLiveInMillis
        )
    }

    /**
     * Inverse of toTokenPref; no field is checked, changed or defaulted on the way.
     */
    fun toAuthToken(tokenPref: TokenPref): AuthToken {
        return AuthToken(
            userId = tokenPref.userId,
            token = tokenPref.token,
            refreshToken = tokenPref.refreshToken,
            tokenTimeToLiveInMillis = tokenPref.tokenTimeToLiveInMillis,
            refreshTokenTimeToLiveInMillis = tokenPref.refreshTokenTimeToLiveInMillis
        )
    }
}
