/*
 * Builds the route and argument definitions for the mid auto-stop screen from its navigation
 * configuration.
 */
package charger.mid.autostop

import app.nav.route.RouteBuilder

internal object MidAutoStopDestination : RouteBuilder(MidAutoStopConfig)
