/*
 * Makes IpAddressRouteDefinition's base route and enum arguments available as a RouteBuilder
 * object.
 */
package app.ipaddress

import app.nav.route.RouteBuilder

internal object IpAddressDestination : RouteBuilder(navParams = IpAddressRouteDefinition)
