package evmero.phasesinfo

import app.nav.route.RouteBuilder

/**
 * Route and arguments come from TalviVoInfoNavParams; both registration and navigation use
 * this object.
 */
internal data object TalviVoInfoDestination : RouteBuilder(navParams = TalviVoInfoNavParams)
