/*
 * Holds the SSID name for Wi-Fi configuration, and empty() starts it with blank text.
 */
package wifi.configuration

import app.viewmodel.ViewState

data class WifiConfigurationViewState(val ssidName: String) : ViewState {
    companion object {
        fun empty(): WifiConfigurationViewState = WifiConfigurationViewState("")
    }
}
