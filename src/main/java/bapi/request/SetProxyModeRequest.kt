/*
 * Carries a proxy mode number with its hostname and port, serialized by kotlinx.serialization
 * under keys of the same names.
 */
package bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.request.SetProxyModeRequest")
data class SetProxyModeRequest(
    @SerialName("mode") val mode: Int,
    @SerialName("hostname") val hostname: String,
    @SerialName("port") val port: Int,
)
