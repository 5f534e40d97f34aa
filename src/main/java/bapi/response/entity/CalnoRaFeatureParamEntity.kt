package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, cfg or v is missing. li and ri default to null when absent, so callers
 * must handle both being null.
 */
@Serializable
data class CalnoRaFeatureParamEntity(

    /**
     * ID of the dynamic Grid Code param
     */
    @SerialName("id")
    val id: String,

    /**
     * Denotes whether the parameter can be configured by the user.
     */
    @SerialName("cfg")
    val configurable: Int,

    /**
     * The current / actual value of the parameter.
     */
    @SerialName("v")
    val value: Int,

    /**
     * Optional property. Contains the possible values to be changed for a configurable param.
     */
    @SerialName("li")
    val list: CalnoRaFeatureParamItem? = null,

    /**
     * Optional property. Contains the possible range of values to be changed for a configurable param.
     */
    @SerialName("ri")
    val range: List<CalnoRaFeatureParamRangeEntity>? = null,

    )
