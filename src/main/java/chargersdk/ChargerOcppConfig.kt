package chargersdk

/**
 * A charger's OCPP connection as the SDK reports it.
 */
data class ChargerOcppConfig(
    val enabled: Boolean,
    val centralSystemUrl: String,
    val chargerPointId: String,
    val password: String
)
