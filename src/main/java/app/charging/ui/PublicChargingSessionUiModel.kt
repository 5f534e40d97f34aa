/*
 * Holds preformatted display strings for a session's energy, duration and cost.
 */
package app.charging.ui

data class PublicChargingSessionUiModel(
    val accumulatedEnergyInKw: String,
    val durationHours: String,
    val durationMinutes: String,
    val cost: String,
    val costCurrency: String,
)
