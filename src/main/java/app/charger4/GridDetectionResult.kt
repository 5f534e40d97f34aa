package app.charger4

/**
 * Whether the charger found the installation power meter that it needs to see the grid.
 */
enum class GridDetectionResult {
    Detected,
    NotDetected,
    Failing,
}
