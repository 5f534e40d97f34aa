package privorio.model

/**
 * The information about the period for a rate item.
 */
data class PrivorioChargerRateItemPeriod(
    val from: String,
    val to: String,
)
