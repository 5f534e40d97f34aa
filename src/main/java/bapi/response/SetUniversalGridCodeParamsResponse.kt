/*
 * Kotlinx-serializable result pairing an optional log entry with the parameter entries that
 * failed.
 */
package bapi.response

import bapi.response.entity.UniversalGridCodeFailingParamEntity
import bapi.response.entity.UniversalGridCodeLogEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.SetUniversalGridCodeParamsResponse")
data class SetUniversalGridCodeParamsResponse(
    val log: UniversalGridCodeLogEntity? = null,
    val fails: List<UniversalGridCodeFailingParamEntity> = emptyList()
)
