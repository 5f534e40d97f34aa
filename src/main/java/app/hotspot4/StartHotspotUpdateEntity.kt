/*
 * Serializable hotspot-start response holding an error flag, credentials, an address and a port
 * under short wire keys. Every field is nullable, and err_code defaults to null, so decoding
 * tolerates its absence.
 */
package app.hotspot4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.start_hotspot_update.StartHotspotUpdateEntity")
data class StartHotspotUpdateEntity(
    @SerialName("e")
    val error: Int?,
    @SerialName("ssid")
    val ssid: String?,
    @SerialName("pass")
    val pass: String?,
    @SerialName("ip")
    val ip: String?,
    @SerialName("port")
    val port: Int?,
    @SerialName("err_code")
    val errorCode: Int? = null
) {
    companion object
}
