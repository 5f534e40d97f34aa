package evmero.meterinfo

import app.nav.route.RouteBuilder

/**
 * Route and navigation arguments come from EvmeRoMetersInfoNavParams.
 */
data object EvmeRoMetersInfoDestination : RouteBuilder(
    navParams = EvmeRoMetersInfoNavParams
)
