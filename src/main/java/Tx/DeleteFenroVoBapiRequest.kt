/*
 * Serializable request body holding one optional role that defaults to null.
 */
package Tx

import kotlinx.serialization.Serializable

@Serializable
internal data class DeleteFenroVoBapiRequest(
    val role: String? = null
)
