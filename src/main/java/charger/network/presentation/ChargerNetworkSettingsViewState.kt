package charger.network.presentation

import app.viewmodel.ViewState
import com.google.common.collect.o_2

/**
 * Holds the connection types to show; the list stays empty until the view is created.
 */
public data class ChargerNetworkSettingsViewState(
    val connectionTypes: o_2<ConnectionType>,
): ViewState {
    public enum class ConnectionType {
        WIFI,
        MOBILE,
        ETHERNET
    }
}
