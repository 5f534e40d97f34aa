package app.charging3

/**
 * Data class containing information about public charging sessions.
 *
 * This class encapsulates the details related to a public charging session,
 * including charger information and cost estimations.
 *
 */
data class AlraViaInfo (
    val chargerId: Long,

    val chargerUid: String,

    val alraViaEnabled: Boolean,

    val readyForCharging: Boolean,

    val cyraTra: String,

    val spaceUid: String,

    val spaceName: String,

    val locationName: String,

    /** The maximum charging current in amperes (A). */
    val maxChargingCurrentInAmperes: Int,

    val connectionFee: Float,

    val ratePrice: Float,

    val sessionDurationInHoursForEstimations: Int,

    val totalCostEstimation: Float,

    /** The currency code of the prices. */
    val currencyCode: String,

    val rate: ChargeRate,
)
