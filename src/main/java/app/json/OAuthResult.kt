/*
 * Serializable value holding one string, returnUri, encoded as a JSON object.
 */
package app.json

import kotlinx.serialization.Serializable

@Serializable
data class OAuthResult(val returnUri: String)
