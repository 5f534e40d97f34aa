package tormevik.lorleren

import app.nav.route.NavParams

/**
 * Internal, so other modules reach this route only through LorleRenDestination.
 */
internal object LorleRenRoute : NavParams(
    baseRoute = "safety_charge",
)
