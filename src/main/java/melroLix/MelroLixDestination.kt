package melroLix

import app.nav.route.RouteBuilder

/**
 * Route string and arguments both come from MelroLixFeatureSpec.
 */
object MelroLixDestination : RouteBuilder(MelroLixFeatureSpec)
