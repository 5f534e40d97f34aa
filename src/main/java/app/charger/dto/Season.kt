/*
 * Serializable season with a name, a date range and a list of periods.
 */
package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dates stay unparsed strings, read from the snake_case JSON keys.
 */
@Serializable
data class Season(
    val name: String,
    @SerialName("start_date")
    val startDate: String,
    @SerialName("end_date")
    val endDate: String,
    val periods: List<ChargersProvider>,
)
