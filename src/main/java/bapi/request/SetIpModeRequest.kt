/*
 * Serializable request body that selects an IP mode by integer code, with an optional address,
 * gateway, netmask, DNS servers and type.
 */
package bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The dns property goes on the wire as dns1, and the null defaults let callers leave out fields a
 * mode does not need.
 */
@Serializable
data class SetIpModeRequest(
    val mode: Int,
    val ip: String? = null,
    val gateway: String? = null,
    val netmask: String? = null,
    @SerialName("dns1") val dns: String? = null,
    val dns2: String? = null,
    val type: String? = null
)
