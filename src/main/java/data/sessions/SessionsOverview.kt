/*
 * Totals for energy, cost, green and grid energy and savings, with units.
 */
package data.sessions

data class SessionsOverview(
    val totalEnergy: Float,
    val totalCost: Float,
    val energyUnit: String,
    val currencyIsoCode: String,
    val totalGreenEnergy: Float,
    val totalGridEnergy: Float,
    val costSavings: Float,
)
