/*
 * Pairs a raw token string with the Provider it belongs to.
 */
package app.auth7

data class SocialToken(
    val token: String,
    val provider: Provider
)
