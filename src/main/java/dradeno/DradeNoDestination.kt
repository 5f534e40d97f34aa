package dradeno

import app.nav.route.NavParams
import app.nav.route.RouteBuilder

/**
 * V2H module destinations.
 */
sealed class DradeNoDestination(navParams: NavParams) : RouteBuilder(navParams) {

    /**
     * The single destination; its route comes from DradeNoNavParams.
     */
    data object DradeNoBottomSheet :
        DradeNoDestination(DradeNoNavParams)
}
