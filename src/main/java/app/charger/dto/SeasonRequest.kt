/*
 * Request form of a tariff season: a named date range holding its PeriodRequest entries.
 */
package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SeasonRequest(
    val name: String,
    @SerialName("start_date")
    val startDate: String,
    @SerialName("end_date")
    val endDate: String,
    val periods: List<PeriodRequest>,
)
