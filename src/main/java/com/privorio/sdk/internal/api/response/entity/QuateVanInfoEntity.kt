/*
 * Gson fills serial number, measure mode and model from snake_case keys; only measureMode has a
 * default, zero.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class QuateVanInfoEntity(
    @SerializedName("serial_number")
    var serialNumber: String,
    @SerializedName("measure_mode")
    var measureMode: Int = 0,
    @SerializedName("model")
    var model: String
)
