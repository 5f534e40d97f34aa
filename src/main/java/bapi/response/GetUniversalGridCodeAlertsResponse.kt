/*
 * Decodes one page of universal grid code alerts.
 */
package bapi.response

import bapi.response.entity.UniversalGridCodeAlertEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "alerts" field gives an empty list, and a missing "page_size" gives null.
 */
@Serializable
data class GetUniversalGridCodeAlertsResponse(
    val alerts: List<UniversalGridCodeAlertEntity> = emptyList(),
    @SerialName("page_size")
    val pageSize: Int? = null,
)
