/*
 * Gson model for one suggested schedule: start and stop times kept as raw strings, and one flag
 * per weekday filled from the JSON keys monday through sunday.
 */
package belroRex

import com.google.gson.annotations.SerializedName

data class SuggestedSchedule(
    @SerializedName(value = "start")
    val startTime: String,

    @SerializedName(value = "stop")
    val endTime: String,

    @SerializedName(value = "monday")
    val monday: Boolean,

    @SerializedName(value = "tuesday")
    val tuesday: Boolean,

    @SerializedName(value = "wednesday")
    val wednesday: Boolean,

    @SerializedName(value = "thursday")
    val thursday: Boolean,

    @SerializedName(value = "friday")
    val friday: Boolean,

    @SerializedName(value = "saturday")
    val saturday: Boolean,

    @SerializedName(value = "sunday")
    val sunday: Boolean
)
