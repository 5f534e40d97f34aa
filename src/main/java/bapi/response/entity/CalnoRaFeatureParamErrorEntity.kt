package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three keys are required to decode. The id points back to a param's id.
 */
@Serializable
data class CalnoRaFeatureParamErrorEntity(

    /**
     * Id of the ParamEntity which contains the error
     */
    @SerialName("id")
    val id: String,

    /**
     * The value which triggered the error
     */
    @SerialName("v")
    val wrongValue: Int,

    /**
     * The error code
     */
    @SerialName("err")
    val error: Int
)
