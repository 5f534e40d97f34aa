/*
 * Builds the info screen's route from SyroLiaInfoRoute's parameters.
 */
package charger.syrolia

import app.nav.route.RouteBuilder

internal object SyroLiaInfoDestination : RouteBuilder(SyroLiaInfoRoute)
