/*
 * Sealed GSM connection states, so an exhaustive when must handle each case, including the four
 * ConnectionError variants.
 */
package gsm

sealed interface ConnectionState {

    data object Connecting : ConnectionState

    /**
     * Parameters may be null here, unlike in Connected.
     */
    data class Disconnected(val connectionParameters: GsmConnectionParameters?) : ConnectionState

    data class Connected(val connectionParameters: GsmConnectionParameters) : ConnectionState

    data object Configuring : ConnectionState

    sealed class ConnectionError : ConnectionState {
        data object DongleNotDetected : ConnectionError()

        data object SimNotDetected : ConnectionError()

        data object SimUnrecoverable : ConnectionError()

        data object SimConfigurationMissing : ConnectionError()
    }

}
