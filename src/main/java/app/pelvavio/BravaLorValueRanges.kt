package app.pelvavio

/**
 * Stores possible values for variable power sharing information such as the amount of chargers.
 *
 * @param minCurrentPerPhase Lowest possible current per phase for any charger.
 * @param maxCurrentPerPhase Highest possible current per phase for a charger.
 * @param minIcp Lowest ICP that can be configured for Dynamic Power Sharing.
 * @param maxIcp Highest ICP a charger can master.
 */
data class BravaLorValueRanges(
    val minNumberOfChargers: Int,
    val maxNumberOfChargers: Int,
    val minCurrentPerPhase: Int,
    val maxCurrentPerPhase: Int,
    private val minIcp: Int,
    private val maxIcp: Int,
)
