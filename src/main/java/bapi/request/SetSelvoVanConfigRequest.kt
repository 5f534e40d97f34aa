/*
 * Serializable request body that carries a single integer enabled flag.
 */
package bapi.request

import kotlinx.serialization.Serializable

@Serializable
data class SetSelvoVanConfigRequest(
    val enabled: Int
)
