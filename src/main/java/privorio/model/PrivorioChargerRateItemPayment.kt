package privorio.model

/**
 * The information about the payment for a rate item.
 */
data class PrivorioChargerRateItemPayment(
    val type: String,
    val fixedAccessFee: Double,
    val variableType: String,
    val variableFee: Double,
    val currency: Currency2?,
)
