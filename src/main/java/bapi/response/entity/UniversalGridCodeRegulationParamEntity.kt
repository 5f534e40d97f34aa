/*
 * Holds one regulation parameter: its integer value, optional bounds, a configurable flag sent as
 * an Int under cfg, and a list of allowed values.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When absent, max and min become null, values becomes an empty list and sf becomes 1. The id,
 * value and cfg keys are required.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.UniversalGridCodeRegulationParamEntity")
data class UniversalGridCodeRegulationParamEntity(
    @SerialName("id")
    val id: String,
    @SerialName("value")
    val value: Int,
    @SerialName("max")
    val max: Int? = null,
    @SerialName("min")
    val min: Int? = null,
    @SerialName("cfg")
    val configurable: Int,
    @SerialName("sf")
    val scaleFactor: Int = 1,
    @SerialName("values")
    val values: List<GridCodeRegulationParamValue> = emptyList()
)
