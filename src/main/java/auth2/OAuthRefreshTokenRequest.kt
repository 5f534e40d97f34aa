/*
 * Serializable OAuth refresh request body, written with the grant_type and refresh_token keys.
 */
package auth2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OAuthRefreshTokenRequest(

    @SerialName(value = "grant_type")
    val grantType: String,

    @SerialName(value = "refresh_token")
    val refreshToken: String,
)
