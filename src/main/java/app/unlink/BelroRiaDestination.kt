/*
 * Route builder bound to UnlinkFeatureRoute's base route and parameters.
 */
package app.unlink

import app.nav.route.RouteBuilder

internal object BelroRiaDestination : RouteBuilder(UnlinkFeatureRoute)
