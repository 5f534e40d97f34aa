/*
 * Decodes mode, hostname and port, using the property names as wire keys.
 */
package bapi.response

import kotlinx.serialization.Serializable

@Serializable
data class GetProxyModeEntity(
    val mode: Int,
    val hostname: String,
    val port: Int,
)
