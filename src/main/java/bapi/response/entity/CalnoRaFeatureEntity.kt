package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoded by kotlinx.serialization. Neither key has a default, so omitting one fails decoding.
 */
@Serializable
data class CalnoRaFeatureEntity(

    /**
     * Id of the DG Code Feature
     */
    @SerialName("id")
    val id: String,

    /**
     * Params of the feature
     */
    @SerialName("pm")
    val params: List<CalnoRaFeatureParamEntity>,
)
