package privorio.model

/**
 * Charger-side conditions, paired with the user conditions in PrivorioStatusContract.
 */
data class PrivorioStatusContractCharger(
    val paymentProvider: Boolean,
    val validRate: Boolean,
    val mid: Boolean,
)
