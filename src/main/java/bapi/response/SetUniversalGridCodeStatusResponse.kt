/*
 * Kotlinx-serializable result wrapping exactly one grid code log entry.
 */
package bapi.response

import bapi.response.entity.UniversalGridCodeLogEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.SetUniversalGridCodeStatusResponse")
data class SetUniversalGridCodeStatusResponse(
    val log: UniversalGridCodeLogEntity
)
