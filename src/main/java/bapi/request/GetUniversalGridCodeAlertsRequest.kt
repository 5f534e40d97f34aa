/*
 * Serializable payload whose optional "from" value defaults to null when not supplied.
 */
package bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetUniversalGridCodeAlertsRequest (
    @SerialName("from") val from: String? = null
)
