/*
 * Declares the bottom sheet's route with one enum argument, source, which defaults to
 * BluetoothSwitchOrigin.UNKNOWN.
 */
package app.bluetoothswitch

import app.nav.route.NavParam
import app.nav.route.NavParams
import bluetoothswitch.BluetoothSwitchOrigin

internal object BluetoothSwitchBottomSheetRoute : NavParams(
    baseRoute = "bluetooth_switch_bottom_sheet",
    args = arrayOf(
        NavParam.EnumParam(
            "source",
            BluetoothSwitchOrigin.UNKNOWN
        )
    ),
)
