/*
 * Screen state listing which charger connection types are offered. Its enum names the three
 * possible kinds.
 */
package charger.network.presentation

import app.viewmodel.ViewState
import com.google.common.collect.ImmutableList

public data class ChargerNetworkSettingsViewState(
    val connectionTypes: ImmutableList<ConnectionType>,
): ViewState {
    public enum class ConnectionType {
        WIFI,
        MOBILE,
        ETHERNET
    }
}
