/*
 * Carries a three-integer response decoded by kotlinx.serialization from short wire keys.
 */
package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three fields lack defaults, so each key must appear in the payload.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.GetEvmeRoBapiResponse")
data class GetEvmeRoBapiResponse(
    @SerialName("ese")
    val enabled: Int,
    @SerialName("esm")
    val mode: Int,
    @SerialName("esp")
    val percentage: Int
)
