package privorio.model

/**
 * The information about a charger rate.
 */
data class PrivorioChargerRate(
    val id: Long,
    val cyraTra: String,
    val rateItems: List<PrivorioChargerRateItem>,
)
