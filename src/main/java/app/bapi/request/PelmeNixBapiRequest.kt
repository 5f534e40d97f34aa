/*
 * Carries a regulation id with minimum and maximum delays in seconds, which default to 1 and 600.
 */
package app.bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PelmeNixBapiRequest(
    @SerialName("regulation_id") val id: Int,
    @SerialName("min_delay_time_s") val minDelay: Long = 1L,
    @SerialName("max_delay_time_s") val maxDelay: Long = 600L,
)
