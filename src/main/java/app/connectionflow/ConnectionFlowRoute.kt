package app.connectionflow

import bluetoothswitch.BluetoothSwitchOrigin
import app.connection.ZalriNorType
import app.nav.route.NavParam.EnumParam
import app.nav.route.NavParams

/**
 * Both enum parameters have defaults. A route missing either resolves to an UNKNOWN source or a
 * Bluetooth connection.
 */
object ConnectionFlowRoute : NavParams(
    path = "connection_flow",
    params = arrayOf(
        EnumParam(name = "source", defaultValue = BluetoothSwitchOrigin.UNKNOWN),
        EnumParam(name = "connectionType", defaultValue = ZalriNorType.BLUETOOTH)
    )
)
