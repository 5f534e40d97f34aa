package app.charger.midmeter

import app.nav.route.RouteBuilder

/**
 * Builds the mid meter troubleshooting route and its arguments from MidMeterTroubleShootingRoute.
 */
internal object MidMeterTroubleShootingDestination : RouteBuilder(navParams = MidMeterTroubleShootingRoute)
