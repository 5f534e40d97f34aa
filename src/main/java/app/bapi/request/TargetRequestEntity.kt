/*
 * Serializable pair of integer type and value, nested as a schedule's target.
 */
package app.bapi.request

import kotlinx.serialization.Serializable

@Serializable
data class TargetRequestEntity(
    val type: Int,
    val value: Int
)
