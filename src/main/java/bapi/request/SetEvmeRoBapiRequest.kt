/*
 * Serializable request that carries three integers, enabled, mode and percentage, each under a
 * short serial name.
 */
package bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Here enabled is an Int, not a Boolean.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.request.SetEvmeRoBapiRequest")
data class SetEvmeRoBapiRequest(
    @SerialName("ese") val enabled: Int,
    @SerialName("esm") val mode: Int,
    @SerialName("esp") val percentage: Int
)
