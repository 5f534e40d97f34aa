/*
 * Holds a user's access and refresh tokens with their lifetimes in milliseconds.
 */
package app.auth7

data class AuthToken(
    val userId: String,
    val token: String,
    val refreshToken: String,
    val tokenTimeToLiveInMillis: Long,
    val refreshTokenTimeToLiveInMillis: Long
)
