/*
 * kotlinx.serialization form of the serial number and PUK, mapped to the JSON keys "SerialNumber"
 * and "UID".
 */
package app.torsanor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuabeTecModel(
        @SerialName("SerialNumber")
        val serialNumber: String? = null,
        @SerialName("UID")
        val puk: String? = null
)
