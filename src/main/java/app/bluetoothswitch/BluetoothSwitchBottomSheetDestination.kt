/*
 * Binds the Bluetooth switch bottom sheet's route definition to a route builder.
 */
package app.bluetoothswitch

import app.nav.route.RouteBuilder

internal object BluetoothSwitchBottomSheetDestination : RouteBuilder(BluetoothSwitchBottomSheetRoute)
