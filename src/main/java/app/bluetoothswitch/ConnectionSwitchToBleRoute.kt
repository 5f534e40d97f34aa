/*
 * Declares the switch-to-Bluetooth route with one enum argument, source, defaulting to
 * AppScreen.BLE_SWITCH.
 */
package app.bluetoothswitch

import app.nav.route.NavParam
import app.nav.route.NavParams
import app.screen.AppScreen

internal object ConnectionSwitchToBleRoute : NavParams(
    baseRoute = "connection_switch_to_ble",
    args = arrayOf(NavParam.EnumParam("source", AppScreen.BLE_SWITCH))
)
