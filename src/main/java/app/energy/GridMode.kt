package app.energy

/** Where the energy of a session came from: the grid, green (solar) energy, or both. */
enum class GridMode {
    GRID,
    GREEN,
    GRID_GREEN,
}
