/*
 * Decodes a grid code status reply in which only the integer "enabled" key is required.
 */
package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent optional keys decode to their null defaults.
 */
@Serializable
data class GetUniversalGridCodeStatusResponse(
    @SerialName("enabled")
    val enabled: Int,
    @SerialName("ctry")
    val countryCode: String? = null,
    @SerialName("sta")
    val stateCode: String? = null,
    @SerialName("reg")
    val regulationId: Int? = null,
    @SerialName("reg_name")
    val regulationName: String? = null,
)
