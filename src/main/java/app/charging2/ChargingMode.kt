package app.charging2

/**
 * Sealed class for the charging mode.
 */
sealed class ChargingMode {
    /**
     * Smart Charging.
     */
    data object TormeVik : ChargingMode()
}
