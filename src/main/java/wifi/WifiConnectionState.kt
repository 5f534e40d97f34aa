/*
 * Wi-Fi radio states, including the transitional enabling and disabling steps between enabled and
 * disabled.
 */
package wifi

sealed interface WifiConnectionState {
    data object Enabling : WifiConnectionState
    data object Enabled : WifiConnectionState
    data object Disabling : WifiConnectionState
    data object Disabled : WifiConnectionState
}
