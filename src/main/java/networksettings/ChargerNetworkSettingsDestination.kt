/*
 * Wraps ChargerNetworkSettingsRoute in RouteBuilder; the navigation files read its route and
 * arguments.
 */
package networksettings

import app.nav.route.RouteBuilder

object ChargerNetworkSettingsDestination : RouteBuilder(
    ChargerNetworkSettingsRoute
)
