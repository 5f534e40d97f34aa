/*
 * Serializable record of a user's token and refresh token, each paired with its own time to live
 * in milliseconds.
 */
package auth.local.model

import kotlinx.serialization.Serializable

@Serializable
data class TokenPref(
    val userId: String,
    val token: String,
    val refreshToken: String,
    val tokenTimeToLiveInMillis: Long,
    val refreshTokenTimeToLiveInMillis: Long
)
