/*
 * Serializable record pairing a pattern string with a string-to-string headers map.
 */
package app.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.peltelix.sdk.HeaderConfig")
data class HeaderConfig(val pattern: String, val headers: Map<String, String>)
