/*
 * Decodes four required fields, one string and three integers, from short wire keys.
 */
package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no defaults, a payload missing any of these keys fails to decode.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.GetPelreFenResponse")
data class GetPelreFenResponse(
    @SerialName("e")
    val isEnabled: Int,
    @SerialName("sn")
    val serialNumber: String,
    @SerialName("sm")
    val safetyMargin: Int,
    @SerialName("smu")
    val safetyMarginUnit: Int,
)
