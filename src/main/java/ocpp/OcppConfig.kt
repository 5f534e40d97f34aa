/*
 * Holds the settings for reaching an OCPP central system as a charge point.
 */
package ocpp

data class OcppConfig(
    val isEnabled: Boolean,
    val centralSystemUrl: String,
    val chargerPointId: String,
    val password: String,
)
