/*
 * Which supply feeds a charge: grid only, green only, or both.
 */
package app.charging.state

enum class EnergySource {
    GRID,
    GREEN,
    GRID_AND_GREEN,
}
