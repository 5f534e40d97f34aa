/*
 * Serializable body carrying one nullable timezone string under the timezone key.
 */
package app.bapi.request

import kotlinx.serialization.Serializable

@Serializable
data class TimeZoneBapiRequest(
    val timezone: String?
)
