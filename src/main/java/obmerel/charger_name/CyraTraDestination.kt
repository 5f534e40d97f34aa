/*
 * Exposes a single RouteBuilder configured by CyraTraDestinationDefinition's navigation
 * parameters.
 */
package obmerel.charger_name

import app.nav.route.RouteBuilder

object CyraTraDestination : RouteBuilder(
    navParams = CyraTraDestinationDefinition,
)
