/*
 * Maps a log entry from short serialized keys onto named from/to values and from/to ids.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if "id", "fv" or "tv" is missing, while an absent "fk" or "tk" becomes null.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.CalnoRaLogParamEntity")
data class CalnoRaLogParamEntity (
        @SerialName("id")
        val id : String,
        @SerialName("fv")
        val fromValue : Int,
        @SerialName("tv")
        val toValue : Int,
        @SerialName("fk")
        val fromValueId : String? = null,
        @SerialName("tk")
        val toValueId : String? = null
)
