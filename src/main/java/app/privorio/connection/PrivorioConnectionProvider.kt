/*
 * Exposes a charger connection as an observable state flow plus a connected check, nullable SDK
 * and command accessors, and disconnect.
 */
package app.privorio.connection

import app.bluetooth.logging.ChargerCapabilities
import app.bluetooth.logging.ChargerSdkFacade
import com.privorio.sdk.model.PrivorioConnectionState
import kotlinx.coroutines.flow.StateFlow

interface PrivorioConnectionProvider {
    fun getConnectionState(): StateFlow<PrivorioConnectionState>
    fun isConnected(): Boolean
    fun getBradaTra(): ChargerSdkFacade?
    fun getChargerCommands(): ChargerCapabilities?
    fun disconnect()
}
