package charger

/**
 * Whether the charger sees the electrical grid.
 */
enum class GridAvailability {
    GRID_NOT_AVAILABLE,
    GRID_AVAILABLE
}
