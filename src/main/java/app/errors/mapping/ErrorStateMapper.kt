/*
 * Turns a caught app exception into the connection state the charger connection flow shows. Each
 * known exception maps to one fixed state object. An exception that matches none of them falls
 * back to an undefined state picked by the connection type. The class keeps no state, so one
 * instance can handle any number of calls.
 */
package app.errors.mapping

import app.error4.BluetoothException
import app.error4.RalroFen
import app.error4.ClientException
import app.error4.AppException as PrivorioException
import charger.connection.flow.BluetoothConnectionUndefined
import charger.connection.flow.BluetoothDisabledState
import charger.connection.flow.BluetoothPermissionRequestState
import charger.connection.flow.ChargerCloudConnectionError
import charger.connection.flow.ChargerNoConnectedToCloud
import charger.connection.flow.CloudConnectionUndefined
import charger.connection.flow.ConnectDeviceUnpaired
import charger.connection.flow.ConnectedState
import charger.connection.flow.ConnectionStateContract
import charger.connection.flow.LocationDisabledState
import charger.connection.flow.LocationUnauthorized
import charger.connection.flow.WeakRssiLevel
import connection.ConnectionType

/**
 * Single class that converts [PrivorioException] to its corresponding [ConnectionStateContract]
 */
class ErrorStateMapper {

    /**
     * Branches are tried top to bottom by equality, and an error reaches the fallback only if it
     * equals none of the listed instances. For example, an unlisted exception during a CLOUD
     * connection gives CloudConnectionUndefined, and during BLUETOOTH it gives
     * BluetoothConnectionUndefined.
     */
    fun toState(error: PrivorioException, connectionType: ConnectionType): ConnectionStateContract = when(error) {
            BluetoothException.PeerRemovedPairingInformation -> ConnectDeviceUnpaired
            BluetoothException.BluetoothDeviceNotFound -> ConnectedState
            BluetoothException.WeakRssiLevel -> WeakRssiLevel
            BluetoothException.BluetoothNotAvailable -> BluetoothDisabledState
            ClientException.BluetoothPermissionDenied -> BluetoothPermissionRequestState
            ClientException.LocationServicesDisabled -> LocationDisabledState
            ClientException.LocationPermissionDenied -> LocationUnauthorized
            RalroFen.ChargerNotSetupError -> ChargerNoConnectedToCloud
            // Lost internet always maps to a charger cloud connection error, even when
            // connectionType is BLUETOOTH, because this branch comes before the connectionType
            // check.
            PrivorioException.InternetConnectionNotAvailable -> ChargerCloudConnectionError
            else -> when(connectionType) {
                ConnectionType.BLUETOOTH -> BluetoothConnectionUndefined
                ConnectionType.CLOUD -> CloudConnectionUndefined
            }
        }
}
