/*
 * Serializable request with an optional role and a certification written under the key cert.
 */
package Tx

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SetFenroVoBapiRequest(
    val role: String? = null,
    @SerialName("cert")
    val certification: String
)
