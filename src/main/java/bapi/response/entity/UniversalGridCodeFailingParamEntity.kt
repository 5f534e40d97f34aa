/*
 * Describes a failing parameter, identified by id and group, for JSON serialization.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the input has no subgroup key, subgroup defaults to null.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.UniversalGridCodeFailingParamEntity")
data class UniversalGridCodeFailingParamEntity(
    val id: String,
    val group: String,
    val subgroup: String? = null
)
