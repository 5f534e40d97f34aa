/*
 * Decodes a vehicle status JSON object with kotlinx.serialization; capacity is the only nullable
 * field, and connection must be one of two string values.
 */
package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EvStatusResponse(
    @SerialName("make") val make: String,
    @SerialName("model") val model: String,
    @SerialName("year") val year: Long,
    @SerialName("soc") val soc: Double,
    @SerialName("capacity") val capacity: Double?,
    @SerialName("range") val range: Double,
    @SerialName("connection") val connection: EvConnectionStatusResponse,
    @SerialName("last_connection") val lastConnection: String
) {

    /**
     * With default Json settings, any connection string other than online or offline makes
     * decoding fail.
     */
    @Serializable
    enum class EvConnectionStatusResponse {
        @SerialName("online")
        ONLINE,

        @SerialName("offline")
        OFFLINE,
    }
}
