/*
 * Holds OAuth request parameters; an absent headerConfig decodes to null.
 */
package app.json

import kotlinx.serialization.Serializable

@Serializable
data class OAuthParams(
    val authorizeURL: String,
    val interceptPrefix: String,
    val headerConfig: List<HeaderConfig>? = null,
)
