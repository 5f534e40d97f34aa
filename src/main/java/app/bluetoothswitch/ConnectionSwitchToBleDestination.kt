/*
 * Binds the switch-to-Bluetooth connection route definition to a route builder.
 */
package app.bluetoothswitch

import app.nav.route.RouteBuilder

internal object ConnectionSwitchToBleDestination : RouteBuilder(ConnectionSwitchToBleRoute)
