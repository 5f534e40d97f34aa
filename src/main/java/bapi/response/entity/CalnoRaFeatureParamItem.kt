/*
 * Maps the serialized short keys "k" and "v" onto named properties.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "k" becomes null, while a missing "v" makes decoding fail.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.CalnoRaFeatureParamItem")
data class CalnoRaFeatureParamItem (
        @SerialName("k")
        val name : List<String>? = null,
        @SerialName("v")
        val value : List<Int>)
