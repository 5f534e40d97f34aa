/*
 * Serializable OAuth token response; token uses its own name as the key, and the other fields use
 * the snake_case keys given.
 */
package auth2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OAuthResponse(
    @SerialName(value = "user_id")
    val userId: String,
    val token: String,
    @SerialName(value = "refresh_token")
    val refreshToken: String,
    @SerialName(value = "ttl")
    val tokenTimeToLiveInMillis: Long,
    @SerialName(value = "refresh_token_ttl")
    val refreshTokenTimeToLiveInMillis: Long,
)
