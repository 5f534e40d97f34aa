/*
 * Describes a feature parameter with an integer value, found by its group, subgroup and id.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding needs all four keys.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.UniversalGridCodeFeatureParamEntity")
data class UniversalGridCodeFeatureParamEntity(
    val group: String,
    val subgroup: String,
    val id: String,
    val value: Int
)
