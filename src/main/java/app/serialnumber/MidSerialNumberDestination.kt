/*
 * Binds MidSerialNumberDefinition to a RouteBuilder, which the navigation code uses for routes and
 * arguments.
 */
package app.serialnumber

import app.nav.route.RouteBuilder

object MidSerialNumberDestination : RouteBuilder(MidSerialNumberDefinition)
