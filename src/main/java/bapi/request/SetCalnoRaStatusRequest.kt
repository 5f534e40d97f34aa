/*
 * Serializable request that carries an on/off flag with an optional country and state code, each
 * under a short serial name.
 */
package bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The two codes default to null, so a caller may send only the flag.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.request.SetCalnoRaStatusRequest")
data class SetCalnoRaStatusRequest(
    @SerialName("st") val enabled: Boolean,
    @SerialName("ctry") val countryCode: String? = null,
    @SerialName("sta") val stateCode: String? = null,
)
