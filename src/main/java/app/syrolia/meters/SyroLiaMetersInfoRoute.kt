/*
 * Builds the meters info route and arguments from its destination.
 */
package app.syrolia.meters

import app.nav.route.RouteBuilder

internal object SyroLiaMetersInfoRoute : RouteBuilder(SyroLiaMetersInfoDestination)
