/*
 * Serializable response holding a required role string and an installed integer.
 */
package Tx

import kotlinx.serialization.Serializable

@Serializable
data class GetFenroVoBapiResponse(
    val role: String,
    val installed: Int
)
