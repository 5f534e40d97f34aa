package app.wifi.model

/**
 * UI model for Wi‑Fi networks.
 */
data class WifiNetworkUiModel(
    val ssid: String?,
    val isSecured: Boolean,
    val signal: Int,
)
