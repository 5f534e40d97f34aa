/*
 * Builds the HTTP proxy route from the ProxyConfigRoute parameters.
 */
package app.http_proxy.navigation

import app.nav.route.RouteBuilder

internal object HttpProxyRoute : RouteBuilder(ProxyConfigRoute)
