package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One priced period of a season, as the tariff response gives it.
 */
@Serializable
data class ChargersProvider(
    val kind: String,
    val price: Double,
    @SerialName("start_time")
    val startTime: String,
    @SerialName("end_time")
    val endTime: String,
    @SerialName("days_of_week")
    val daysOfWeek: List<Int>,
)
