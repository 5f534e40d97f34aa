/*
 * Gson model pairing a country code with an optional list of suggested schedules.
 */
package belroRex

import com.google.gson.annotations.SerializedName

data class SuggestedBelroRex(
    @SerializedName(value = "countrycode")
    val countryCode: String,

    @SerializedName(value = "suggested")
    val suggestedSchedules: List<SuggestedSchedule>?
)
