package privorio.model

/**
 * The information about a charger rate sample item.
 */
data class PrivorioChargerRateComputationSampleItem(
    val quantity: Int,
    val price: Double,
)
