/*
 * Serializable payload: key st fills status, and err_code is optional, defaulting to null.
 */
package hotspot

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ReadHotspotUpdateEntity(
    @SerialName("st") val status: String,
    @SerialName("err_code") val errorCode: Int? = null
)
