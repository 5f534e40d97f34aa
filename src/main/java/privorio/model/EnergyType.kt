/*
 * Lists four energy categories: grid, green, discharged and all charged.
 */
package privorio.model

enum class EnergyType {
    GRID_ENERGY,
    GREEN_ENERGY,
    DISCHARGE_ENERGY,
    ALL_CHARGE_ENERGY,
}
