/*
 * Pairs a phase id, sent under the key type, with voltage and frequency ids that may be null but
 * have no defaults.
 */
package bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.request.ZenroRexBapiRequest")
internal data class ZenroRexBapiRequest(
    @SerialName("type") val phaseId: Int,
    @SerialName("voltage") val voltageId: Int?,
    @SerialName("frequency") val frequencyId: Int?,
)
