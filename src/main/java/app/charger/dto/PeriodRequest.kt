/*
 * Request form of one tariff period, with the same fields and snake_case wire names as
 * ChargersProvider.
 */
package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PeriodRequest(
    val kind: String,
    val price: Double,
    @SerialName("start_time")
    val startTime: String,
    @SerialName("end_time")
    val endTime: String,
    @SerialName("days_of_week")
    val daysOfWeek: List<Int>,
)
