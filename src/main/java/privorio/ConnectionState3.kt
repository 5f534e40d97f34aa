/*
 * A closed set of connection states: idle, loading, connected with parameters, disconnected with
 * optional parameters, or one of five fixed error objects.
 */
package privorio

sealed interface ConnectionState3 {
    object Idle : ConnectionState3
    object Loading : ConnectionState3
    data class Connected(val connectionParameters: PrivorioGsmConnectionParameters) : ConnectionState3
    /**
     * The parameters may be null, so a disconnection can be reported without any parameters.
     */
    data class Disconnected(val connectionParameters: PrivorioGsmConnectionParameters?) : ConnectionState3
    /**
     * The private constructor limits errors to the five nested objects, and the description is
     * kept private.
     */
    sealed class ErrorState private constructor(private val description: String) : ConnectionState3 {
        object DongleNotDetected : ErrorState("Dongle not detected")
        object SimUnrecoverable : ErrorState("Sim is unrecoverable")
        object SimNotDetected : ErrorState("SIM not detected")
        object SimConfigurationMissing : ErrorState("SIM configuration is missing")
        object InternalError : ErrorState("Internal error")
    }
}
