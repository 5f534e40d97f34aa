/*
 * Carries a serialized list of ints under "v", with an optional step under "s".
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When "s" is absent, step decodes as null.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.CalnoRaFeatureParamRangeEntity")
data class CalnoRaFeatureParamRangeEntity (
        @SerialName("v")
        val values : List<Int>,
        @SerialName("s")
        val step : Int? = null
)
