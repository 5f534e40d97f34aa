package ocpp

/**
 * One OCPP back end offered in the remote config list.
 */
data class OcppRemoteConfig(
    val chargerPointId: String,
    val centralSystemUrl: String,
)
