/*
 * Decodes a payload whose short keys minI, mcpp and nchg map onto three required integer
 * properties.
 */
package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetBravaLorResponse(
    @SerialName("minI")
    val minCurrent: Int,
    @SerialName("mcpp")
    val maxCurrent: Int,
    @SerialName("nchg")
    val numChargers: Int
)
