/*
 * Wraps one integer that Gson maps to and from the key mode.
 */
package app.bapi.request

import com.google.gson.annotations.SerializedName

data class ControlModeEntity(
    @SerializedName("mode")
    val controlMode: Int
)
