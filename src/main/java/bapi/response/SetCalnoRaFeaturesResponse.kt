/*
 * Decodes a reply holding an optional integer result, a list of failing parameter entries and an
 * id.
 */
package bapi.response

import bapi.response.entity.CalnoRaFeatureParamErrorEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "id" decodes as 0, while missing "r" and "fp" decode as null.
 */
@Serializable
data class SetCalnoRaFeaturesResponse(
    @SerialName("r")
    val result: Int? = null,
    @SerialName("fp")
    val failingParameters: List<CalnoRaFeatureParamErrorEntity>? = null,
    @SerialName("id")
    val id: Int? = 0,
)
