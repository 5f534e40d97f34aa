package app.wificonfig

import app.nav.route.RouteBuilder

/**
 * Builds routes from the wifi configuration feature's base path and argument list.
 */
object WifiConfigurationRoute : RouteBuilder(WifiConfigurationFeature)
