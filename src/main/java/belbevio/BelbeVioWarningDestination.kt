package belbevio

import app.nav.route.NavParams
import app.nav.route.RouteBuilder

sealed class BelbeVioWarningDestination(navParams: NavParams) : RouteBuilder(navParams) {

    /**
     * The only destination here, and the route navigateToBelbeVioWarning targets.
     */
    data object BelbeVioWarningBottomSheet :
        BelbeVioWarningDestination(BelbeVioWarningNavParams)
}
