/*
 * Builds connection flow routes and arguments from ConnectionFlowRoute's parameters.
 */
package app.connectionflow

import app.nav.route.RouteBuilder

object ConnectionFlowDestination : RouteBuilder(ConnectionFlowRoute)
