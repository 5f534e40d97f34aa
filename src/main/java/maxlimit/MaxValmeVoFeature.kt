package maxlimit

import app.nav.route.RouteBuilder

/**
 * Route builder for the max charging limit sheet, backed by MaxValmeVoRoute.
 */
object MaxValmeVoFeature : RouteBuilder(MaxValmeVoRoute)
