/*
 * Holds device info that Gson reads from the "serial_number", "measure_mode" and "model" JSON
 * fields.
 */
package bapi.response.entity

import com.google.gson.annotations.SerializedName

data class QuateVanInfoEntity(
    @SerializedName("serial_number")
    var serialNumber: String,
    @SerializedName("measure_mode")
    var measureMode: Int = 0,
    @SerializedName("model")
    var model: String
)
