/*
 * Models a Wi-Fi list entry as either an empty placeholder or a network item with its name, signal
 * bucket, security flag and tap action.
 */
package app.wifi.cell

sealed interface WifiNetwork {
    enum class SignalStrength {
        LOW, MEDIUM, HIGH;

        companion object {
            /**
             * The bounds are inclusive: 75 gives HIGH, 74 gives MEDIUM, 49 gives LOW.
             */
            fun fromSignal(signal: Int): SignalStrength = when {
                signal >= 75 -> HIGH
                signal >= 50 -> MEDIUM
                else -> LOW
            }
        }
    }

    object EmptyNetwork : WifiNetwork
    data class NetworkItem(
        val ssid: String,
        val strength: SignalStrength,
        val isSecured: Boolean,
        val action: () -> Unit,
        val description: String? = null,
        val isEnabled: Boolean = true
    ) : WifiNetwork
}
