/*
 * kotlinx-serializable mode settings; omitted time_s decodes as 10 seconds, omitted bright as 100.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DrataTroBapiResponse(
    val mode: Int,
    @SerialName("time_s")
    val timeSeconds: Int = 10,
    @SerialName("bright")
    val brightness: Int = 100
)
