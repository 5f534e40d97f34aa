package gsm.connectivity

/**
 * Pairs the charger's connection parameters with its GsmState.
 */
data class GsmConnectionResponse(
    val connectionParams: GsmConnectionParams,
    val state: GsmState
)
