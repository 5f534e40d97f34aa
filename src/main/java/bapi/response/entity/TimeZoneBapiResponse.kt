/*
 * Serializable timezone reply; a missing timezone key decodes to null.
 */
package bapi.response.entity

import kotlinx.serialization.Serializable

@Serializable
data class TimeZoneBapiResponse(
    val timezone: String? = null
)
