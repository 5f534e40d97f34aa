/*
 * Serializable pair of Int fields, stored under the JSON keys type and value.
 */
package bapi.response.entity

import kotlinx.serialization.Serializable

@Serializable
data class TargetEntity(
    val type: Int,
    val value: Int
)
