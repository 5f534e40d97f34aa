/*
 * One parameter: an id, then value, min and max defaulting to 0.0, an optional sf scale factor, an
 * integer cfg defaulting to 0 and an optional Value list.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class UniversalGridCodeParameterEntity(
    @SerializedName("id")
    var id: String,
    @SerializedName("value")
    var value: Double = 0.0,
    @SerializedName("max")
    var max: Double = 0.0,
    @SerializedName("min")
    var min: Double = 0.0,
    @SerializedName("sf")
    var scaleFactor: Int? = null,
    @SerializedName("cfg")
    var configurable: Int = 0,
    @SerializedName("values")
    var values: List<Value>? = null,
)
