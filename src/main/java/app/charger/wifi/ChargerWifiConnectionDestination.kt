/*
 * Supplies the one shared route builder for the charger Wi-Fi connection screen, built on
 * ChargerWifiConnectionNavParams.
 */
package app.charger.wifi

import app.nav.route.RouteBuilder

class ChargerWifiConnectionDestination private constructor() :
    RouteBuilder(ChargerWifiConnectionNavParams.instance) {
    companion object {
        val instance = ChargerWifiConnectionDestination()
    }
}
