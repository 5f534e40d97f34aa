/*
 * Kotlinx-serializable result carrying grid code log entries and a "last" value, both taking
 * defaults when absent from the input.
 */
package bapi.response

import bapi.response.entity.UniversalGridCodeLogEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.SetUniversalGridCodeLogsResponse")
data class SetUniversalGridCodeLogsResponse(
    val logs: List<UniversalGridCodeLogEntity> = emptyList(),
    val last: Int = 1
)
