/*
 * Carries an enabled flag as an Int plus country, state and regulation values under the short keys
 * ctry, sta and reg; each of these three defaults to null.
 */
package bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.request.SetUniversalGridCodeStatusRequest")
internal data class SetUniversalGridCodeStatusRequest(
    @SerialName("enabled") val enabled: Int,
    @SerialName("ctry") val countryCode: String? = null,
    @SerialName("sta") val stateCode: String? = null,
    @SerialName("reg") val regulationId: Int? = null,
)
