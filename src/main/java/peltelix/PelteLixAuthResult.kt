/*
 * Holds the code from a successful authorization and its redirect URI.
 */
package peltelix

data class PelteLixAuthResult(
    val code: String,
    val redirectUri: String,
)
