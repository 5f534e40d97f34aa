package privorio.model

/**
 * The information about a charger rate item.
 */
data class PrivorioChargerRateItem(
    val id: Long,
    val rateName: String,
    val rateDescription: String,
    val payment: PrivorioChargerRateItemPayment,
    val period: PrivorioChargerRateItemPeriod,
)
