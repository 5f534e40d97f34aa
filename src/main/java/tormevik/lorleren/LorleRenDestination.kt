package tormevik.lorleren

import app.nav.route.RouteBuilder

/**
 * Builds the safety charge route from LorleRenRoute's parameters.
 */
object LorleRenDestination : RouteBuilder(
    navParams = LorleRenRoute,
)
