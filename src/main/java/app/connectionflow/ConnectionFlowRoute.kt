/*
 * Declares the connection_flow route with enum parameters source and connectionType. The
 * navigation code builds and reads arguments under these same keys.
 */
package app.connectionflow

import bluetoothswitch.BluetoothSwitchOrigin
import connection.ConnectionType as ZalriNorType
import app.nav.route.NavParam.EnumParam
import app.nav.route.NavParams

object ConnectionFlowRoute : NavParams(
    baseRoute = "connection_flow",
    args = arrayOf(
        EnumParam(key = "source", defaultValue = BluetoothSwitchOrigin.UNKNOWN),
        EnumParam(key = "connectionType", defaultValue = ZalriNorType.BLUETOOTH)
    )
)
